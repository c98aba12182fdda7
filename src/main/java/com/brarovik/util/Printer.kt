/*
 * Formats and prints three kinds of receipts on a built-in printer 32 characters wide: a single
 * transaction receipt, a list of the transactions in a settlement batch, and a settlement batch
 * summary report. Each public print method casts the device from POSTerminal to PrinterDevice and
 * opens it. It prints only if the first status query returns 1, builds the receipt through the
 * private helpers, returns the status queried after printing, and closes the device in a finally
 * block. Amounts arrive as minor-unit strings or longs and are shifted left by the currency's
 * decimal count, with digits past that count cut off rather than rounded. Every line helper trims
 * its input, skips blank content and resets the printer format after printing, so a bold or
 * centered style does not carry into the next line.
 */
package com.brarovik.util

import app.batch2.StaffedSettlementDetail
import app.batch2.TransactionRecord
import app.keepalive.AppLogger
import app.keepalive.CurrencyRegistry
import app.keepalive.MoneyUtils
import app.transaction.model.BatchDetail
import app.sidesheet.PaymentHelper
import android.content.Context
import android.graphics.Bitmap
import com.meltatia.POSTerminal
import com.meltatia.printer.Format
import com.meltatia.printer.PrinterDevice
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Stateless singleton apart from the two shared date formatters, so every print call works only
 * from its arguments and the device.
 */
object Printer {
    private const val TAG = "Printer"
    /**
     * Paper width in characters; printLine pads to it, printFullCharacter draws rules of this
     * length, and printLine3's 18 + 14 column split adds up to it.
     */
    private const val MAX_CHARACTER = 32

    /**
     * Parses the first 14 characters of a compact timestamp in formatTime; TRANS_DATE_TIME_FORMAT
     * then renders it as month/day/two-digit year and 24-hour time.
     */
    private val TRANS_DATE_TIME_FORMAT_ORIGIN = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
    private val TRANS_DATE_TIME_FORMAT = SimpleDateFormat("MM/dd/yy HH:mm", Locale.US)

    /**
     * Determines whether the printer device is supported
     */
    fun isSupportPrint(context: Context): Boolean {
        // Only reports whether the printer device exists; the print methods still do their own
        // lookup and return -1 when the cast to PrinterDevice fails.
        return POSTerminal.getInstance(context)
            .isDeviceExist("com.meltatia.device.printer")
    }

    /**
     * Print a transaction record
     *
     * @return the printer status, or -1 if printing failed
     */
    fun printTransactionReceipt(
        context: Context,
        reprint: Boolean,
        merchantCopy: Boolean,
        transaction: TransactionRecord,
        transactionFlow: List<TransactionRecord>? = null,
        signatureImage: Bitmap? = null
    ): Int {
        // Read once and used for both the currency lookup and the symbol, so both always refer to
        // the same code.
        val rawCurrencyCode = transaction.currencyCode

        AppLogger.infoLogTagged("Print:$transaction", TAG)

        val posTerminal = POSTerminal.getInstance(context)
        val device = posTerminal.getDevice("com.meltatia.device.printer")

        // The safe cast turns both a missing device and a device of another type into null, so the
        // method returns -1 before open() and the finally block never sees a null printer.
        val printer = device as? PrinterDevice // 1. Get PrinterDevice
        if (printer == null) {
            return -1
        }

        AppLogger.infoLogTagged("printer device retrieve success", TAG)

        try {
            // 2. Open the device
            printer.open()
            AppLogger.infoLogTagged("printer device open success", TAG)

            // 3. Print
            val printerStatus = printer.queryStatus()
            // Any status other than 1 is returned to the caller unprinted; because the return is
            // inside the try, the finally block still closes the device.
            if (printerStatus != 1) {
                return printerStatus
            }

            printCenter(printer, transaction.merchantName)
            printCenter(printer, transaction.merchantAddress)

            // City,State,Code arrangement
            val cityPart = if (!transaction.merchantCity.isNullOrBlank()) "${transaction.merchantCity}," else ""
            val statePart = if (!transaction.merchantState.isNullOrBlank()) "${transaction.merchantState}," else ""
            val zipCodePart = if (!transaction.merchantZipCode.isNullOrBlank()) transaction.merchantZipCode else ""
            printCenter(printer, "$cityPart$statePart$zipCodePart")
            printCenter(printer, transaction.merchantTelephone)
            if (reprint) {
                printCenter(printer, "DUPLICATE REPRINT")
            }

            // A null card type stays null and printCenter skips it, so no empty bold line is
            // printed.
            val originalCardType = transaction.cardType?.uppercase()
            printCenter(printer, originalCardType, bold = true, doubleSize = true)

            val transactionType = transaction.transactionType?.trim()
            // isVoid is true only when the trimmed type is exactly "Reversal" in any case; it
            // selects the closing message near the end of the receipt. The heading above it comes
            // from PaymentHelper's label instead.
            val isVoid = transactionType.equals("Reversal", ignoreCase = true)
            val voidLabel = PaymentHelper.getVoidLabel(transaction.transactionType, transaction.transactionStatus).uppercase()
            printCenter(printer, voidLabel, bold = true, doubleSize = true)

            printSpaceLines(printer, 2)
            // With dash set to true, printLine drops any row whose title or value is blank, so
            // fields the record lacks vanish instead of printing a bare label.
            printLine(printer, "Receipt No", transaction.receiptNo, true)
            printLine(printer, "MID", transaction.mid, true)
            printLine(printer, "TID", transaction.tid, true)
            printLine(printer, "Trans ID", PaymentHelper.normalizeCardPrefix(transaction.transactionId), true)
            printLine(printer, "Invoice Number", transaction.invoiceNumber, true)

            // Printed for every transaction type; it only appears when the record has an original
            // transaction id.
            printLine(printer, "Orig Trans Id", PaymentHelper.normalizeCardPrefix(transaction.origTransactionId), true)

            // Original Auth Code (for auth-completion transactions only - link to original auth transaction)
            val isAuthCompletion = transaction.transactionType?.trim().equals("AuthCompletion", ignoreCase = true)
            if (isAuthCompletion) {
                // The original authorization is taken as the first entry of transactionFlow; a
                // null or empty flow leaves the code null and the row is dropped.
                val originalAuthTransaction = transactionFlow?.firstOrNull()
                val originalAuthCode = originalAuthTransaction?.authCode
                printLine(printer, "Orig Auth Code", originalAuthCode, true)
            }

            printLine(printer, "Card Number", transaction.cardNumber, true)
            printSpaceLines(printer, 2)
            // Unknown or null entry mode codes map to null, which removes the row.
            printLine(printer, "Entry Mode", parseEntryMode(transaction.entryMode), true)
            // Only the label changes with isCash; the value is the card type field in both cases.
            val paymentMethodLabel = if (transaction.isCash) "Payment Method" else "Card Type"
            printLine(printer, paymentMethodLabel, transaction.cardType, true)
            printLine(printer, "Account Type", transaction.accountType, true)
            printLine(
                printer,
                "Application Preferred Name",
                transaction.applicationPreferredName,
                true
            )

            printSpaceLines(printer, 2)

            val currency =
                CurrencyRegistry.findCurrencyByText(rawCurrencyCode)

            // The minus prefix comes from PaymentHelper.isRefundTransaction and is put in front of
            // the currency name and symbol, so a refund with name "ABC" and symbol "$" shows "-ABC
            // $" before every amount below.
            val isVoidTxn = PaymentHelper.isRefundTransaction(transaction)
            val prefix = if (isVoidTxn) "-" else ""
            val symbol = prefix + currency.name + ' ' + CurrencyRegistry.getCurrencySymbol(rawCurrencyCode)
            val isPreAuth = transaction.transactionType?.trim().equals("PreAuth", ignoreCase = true)
            val isIncrementalAuth = transaction.transactionType?.trim().equals("IncrementalAuth", ignoreCase = true)

            val decimalPlaces = currency.decimals
            // Exactly one amount block is chosen from the trimmed type: PreAuth, IncrementalAuth,
            // AuthCompletion, or the general block for every other type.
            if (isPreAuth) {
                val holdRaw = transaction.totalAmount()
                // A null or blank total becomes "0". The BigDecimal step shifts and truncates, so
                // "12345" with 2 decimals prints "123.45". Text that cannot be parsed is printed
                // unchanged.
                val holdTxt: String = if ((holdRaw == null) || holdRaw.isBlank()) "0" else transaction.totalAmount()
                val formattedHold: String = try {
                    BigDecimal(holdTxt.trim())
                        .movePointLeft(decimalPlaces)
                        .setScale(decimalPlaces, RoundingMode.DOWN)
                        .toPlainString()
                } catch (e: Exception) {
                    holdTxt
                }
                printLine(printer, "HOLD AMOUNT", symbol + formattedHold, true, bold = true)
            } else if (isIncrementalAuth) {
                // Print previous hold amount (sum of all existing holds)
                val prevHoldAmount = if (transactionFlow != null) calculatePreAuthAmount(transactionFlow) else 0L
                printLine(printer, "PREV HOLD AMOUNT",
                    symbol + MoneyUtils.formatMinorUnits(decimalPlaces, prevHoldAmount), true)

                // Print incremental amount (this transaction's amount)
                val incrementalRaw = transaction.totalAmount()
                val incrementalTxt: String = if ((incrementalRaw == null) || incrementalRaw.isBlank()) "0" else transaction.totalAmount()
                printLine(printer, "INCREMENTAL AMOUNT",
                    symbol + MoneyUtils.formatMinorUnitsString(decimalPlaces, incrementalTxt), true)
                printFullCharacter(printer, "-")

                // Print total pre-auth (all holds including current one)
                val totalPreAuth = prevHoldAmount + parseMinorAmount(transaction.totalAmount())
                printLine(printer, "TOTAL AUTH HOLD",
                    symbol + MoneyUtils.formatMinorUnits(decimalPlaces, totalPreAuth), true, bold = true)
            } else if (isAuthCompletion) {
                // Hide TIP and SURCHARGE for auth-completion transactions
                val txtRaw = transaction.totalAmount()
                val authCompTxt: String = if ((txtRaw == null) || txtRaw.isBlank()) "0" else transaction.totalAmount()
                val formattedAuthComp: String = try {
                    BigDecimal(authCompTxt.trim())
                        .movePointLeft(decimalPlaces)
                        .setScale(decimalPlaces, RoundingMode.DOWN)
                        .toPlainString()
                } catch (e: Exception) {
                    authCompTxt
                }
                printLine(printer, "FINAL CHARGE AMOUNT", symbol + formattedAuthComp, true, bold = true)
            } else {
                // AMOUNT is the net from calculateNetAmount. For example, an amount of 1500 on a
                // card payment with tip 200, cashback 100 and surcharge 50 gives 1150, printed as
                // "11.50".
                val formattedAmount = symbol + MoneyUtils.formatMinorUnitsString(decimalPlaces, calculateNetAmount(transaction))
                printLine(printer, "AMOUNT", formattedAmount, true)

                val tipAmount = transaction.tipAmount
                // Only a null or blank tip hides the row; a tip of "0" is not blank and still
                // prints as a zero amount.
                val formattedTip = if (tipAmount != null && !tipAmount.isBlank()) symbol + MoneyUtils.formatMinorUnitsString(decimalPlaces, tipAmount) else null
                printLine(printer, "TIP", formattedTip, true)

                if (!transaction.isCash) {
                    val cashbackRaw = transaction.cashbackOrChangeAmount()
                    // Cashback counts only when it is non-blank and not made of zeros only, so
                    // "000" hides the row while "0.00" does not, because the '.' is not a zero.
                    val cashback = if (cashbackRaw != null) !cashbackRaw.isBlank() && !transaction.cashbackOrChangeAmount().isAllZeros() else false
                    val printableCashback = if (cashback) symbol + MoneyUtils.formatMinorUnitsString(decimalPlaces, transaction.cashbackOrChangeAmount()) else null
                    printLine(printer, "CASHBACK", printableCashback, true)
                }

                val surchargeRaw = transaction.surchargeAmount
                val formattedSurcharge = if (surchargeRaw != null && !surchargeRaw.isBlank()) symbol + MoneyUtils.formatMinorUnitsString(decimalPlaces, surchargeRaw) else null
                printLine(printer, "SURCHARGE", formattedSurcharge, true)

                // TOTAL uses totalAmount() directly rather than adding up the rows above, so it
                // can differ from their sum if the record's fields disagree.
                printFullCharacter(printer, "-")
                val totalRaw = transaction.totalAmount()
                val totalTxt: String = if ((totalRaw == null) || totalRaw.isBlank()) "0" else transaction.totalAmount()
                val totalAmount = symbol + MoneyUtils.formatMinorUnitsString(decimalPlaces, totalTxt)
                printLine(printer, "TOTAL", totalAmount, true, bold = true)
            }

            // For cash payments cashbackOrChangeAmount() is read as change given back. The
            // separator line is printed only if the total or the change has a digit other than
            // zero.
            if (transaction.isCash) {
                val paidAmount = transaction.totalAmount()
                val changeAmount = transaction.cashbackOrChangeAmount()
                val hasCash: Boolean = (paidAmount != null) && !paidAmount.isBlank() && !transaction.totalAmount().isAllZeros()
                val hasChange: Boolean = (changeAmount != null) && !changeAmount.isBlank() && !transaction.cashbackOrChangeAmount().isAllZeros()

                if (hasCash || hasChange) {
                    printFullCharacter(printer, "-")
                }
                // CASH RECEIVED is total plus change, e.g. 1850 + 150 = 2000, printed as "20.00".
                // These two BigDecimal parses sit outside the inner try, so non-numeric text
                // reaches the outer catch and the method returns -1 with the receipt cut short.
                if (paidAmount != null && !paidAmount.isBlank() && changeAmount != null && !changeAmount.isBlank()) {
                    val sum = BigDecimal(transaction.totalAmount()).add(BigDecimal(transaction.cashbackOrChangeAmount()))
                    val formattedSum: String = try {
                        BigDecimal(sum.toPlainString().trim())
                            .movePointLeft(decimalPlaces)
                            .setScale(decimalPlaces, RoundingMode.DOWN)
                            .toPlainString()
                    } catch (e: Exception) {
                        sum.toPlainString()
                    }

                    printLine(printer, "CASH RECEIVED", symbol + formattedSum, true)
                }

                // CHANGE DUE prints whenever the change text is non-blank, including all zeros,
                // which print as "0.00" with 2 decimals.
                val changeDue = transaction.cashbackOrChangeAmount()
                if (changeDue != null && !changeDue.isBlank()) {
                    val changeTxt = transaction.cashbackOrChangeAmount()
                    val formattedChange: String = try {
                        BigDecimal(changeTxt.trim())
                            .movePointLeft(decimalPlaces)
                            .setScale(decimalPlaces, RoundingMode.DOWN)
                            .toPlainString()
                    } catch (e: Exception) {
                        changeTxt
                    }

                    printLine(printer, "CHANGE DUE", "$symbol$formattedChange", true)
                }
            } else {
                printSpaceLines(printer, 2)
            }

            printLine(printer, "AID", transaction.aid, true)
            printLine(printer, "Auth Code", transaction.authCode, true)

            // Pre-auth and incremental auth holds show their validity period
            if (isPreAuth || isIncrementalAuth) {
                // Fixed validity text printed for both hold types, matching the hold notice
                // printed further down.
                printLine(printer, "Valid For", "up to 45 Days", true)
            }

            printLine(printer, "Bank Response Code", transaction.bankResponseCode, true)
            printLine(printer, "Sequence number", transaction.sequenceNumber, true)

            printLine(printer, "TVR", transaction.tvr, true)
            printLine(printer, "TSI", transaction.tsi, true)
            printLine(printer, "CVM Result", transaction.cvmResult, true)

            printSpaceLines(printer, 2)
            printLine(
                printer,
                "Date and time",
                formatTime(transaction.dateTime),
                true
            )

            // Show signature data
            val cvmString = transaction.cvmResult
            // A captured signature image takes priority. With no image, a cvmResult exactly equal
            // to "Signature Required" (case-sensitive) leaves six blank lines above a rule for
            // signing by hand.
            if (signatureImage != null) {
                printBitmap(printer, signatureImage)
                printFullCharacter(printer, "-")
            } else if (cvmString == "Signature Required") {
                // Show empty signature line (6 blank lines)
                printSpaceLines(printer, 6)
                printFullCharacter(printer, "-")
            }

            // The label is printed whether or not an image was drawn above it.
            if (cvmString == "Signature Required") {
                printCenter(printer, "Signature Required")
            }

            printCenter(printer, if (isVoid) "TRANSACTION VOIDED" else "APPROVED - THANK YOU")

            val cardholderName = transaction.cardholderName
            // Only null is checked, so a blank name still prints "CARDHOLDER NAME:", because the
            // prefix makes the text non-blank.
            if (cardholderName != null) {
                printSpaceLines(printer, 2)
                printCenter(printer, "CARDHOLDER NAME:$cardholderName")
            }

            if (isPreAuth || isIncrementalAuth) {
                printSpaceLines(printer, 1)
                printCenter(printer, "HOLD ONLY / NOT A SALE")
                printCenter(printer, "MERCHANT RESERVES RIGHT TO CHARGE")
                printCenter(printer, "FINAL AMOUNT UPON COMPLETION")
            }

            printSpaceLines(printer, 1)
            printCenter(printer, if (merchantCopy) "Merchant Copy" else "Customer Copy")

            // Optional "label:value" footer line
            val customLabel = transaction.customLabel
            val customValue = transaction.customValue
            // The footer needs both label and value to be non-blank; otherwise nothing is printed
            // and the blank lines before it are skipped too.
            if (customLabel != null && !customLabel.isBlank() && customValue != null && !customValue.isBlank()) {
                printSpaceLines(printer, 2)
                printCenter(printer, "$customLabel:$customValue")
            }

            // Feeds paper past the last line so it clears the tear edge.
            printSpaceLines(printer, 4)

            // The status after printing is returned as is; the method does not compare it with 1.
            val statusAfterPrint = printer.queryStatus()

            return statusAfterPrint
        } catch (e: Exception) {
            // Any exception while printing is only logged with its message; the caller sees -1.
            AppLogger.infoLogTagged("print error:" + e.message, TAG)
            return -1
        } finally {
            // Closing runs after every return inside the try, including the early status return. A
            // failing close is printed and not thrown, so the value already returned stands.
            try {
                printer.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Print settlement receipt details
     *
     * @return the printer status, or -1 if printing failed
     */
    fun printSettlementReceiptDetails(
        context: Context,
        settlementDetail: StaffedSettlementDetail,
        uiMode: BatchDetail
    ): Int {
        // Only the currency code is read from settlementDetail; the batch header and the
        // transaction list come from uiMode.
        val settlementInfo = settlementDetail.settlementInfo
        val transBatch = uiMode.batch
        val staffedTransList = uiMode.transactions

        val posTerminal = POSTerminal.getInstance(context)
        val device = posTerminal.getDevice("com.meltatia.device.printer")

        val printer = device as? PrinterDevice
        AppLogger.infoLogTagged("printer device retrieve success", TAG)

        if (printer == null) {
            return -1
        }

        try {
            printer.open()
            AppLogger.infoLogTagged("printer device open success", TAG)

            val printerStatus = printer.queryStatus()
            if (printerStatus != 1) {
                return printerStatus
            }

            // Header
            printFullCharacter(printer, "=")
            printCenter(printer, "BATCH TRANSACTION DETAILS")
            printFullCharacter(printer, "=")
            printSpaceLines(printer, 1)

            // Batch Info
            printLine(printer, "BATCH: ${transBatch.batchId ?: ""}", "STATUS: CLOSED")
            printLine(printer, "MID: ${transBatch.mid ?: ""}", "TID: ${transBatch.tid ?: ""}")
            // Printed without a Format, relying on the reset done by the helper before it.
            printer.printlnText("TRANSACTIONS: ${staffedTransList.size}")
            printSpaceLines(printer, 1)

            // Get currency info for amount formatting
            val currencyCode = settlementInfo.currencyCode?.takeIf { !it.isBlank() }
                ?: MMKVHelper.getInstance().getInt("CurrencyCode", 840).takeIf { it != -1 }?.toString()
                ?: "840"
            val currency = CurrencyRegistry.findCurrencyByText(currencyCode)
            val currencySymbol = CurrencyRegistry.getCurrencySymbol(currencyCode)

            // Transaction List
            for (trans in staffedTransList) {
                printFullCharacter(printer, "-")

                // Format date and time
                val dateTimeFormatted = PaymentHelper.formatDateLong(trans.dateTime)
                // formatDateLong returns a pair whose two parts are cast to String and joined with
                // two spaces.
                printer.printlnText(dateTimeFormatted.first as String + "  " + dateTimeFormatted.second as String)

                // Transaction type label
                val transTypeDisplay = PaymentHelper.getVoidLabel(trans.transactionType, trans.transactionStatus)

                // The transaction label sits on the left and the type label from getVoidLabel on
                // the right, padded to 32 by printLine.
                printLine(printer, trans.label, transTypeDisplay)

                // Card number and amount
                val maskedCard = PaymentHelper.maskCardDisplay(trans.cardType, trans.cardNumber, trans.cardLast4)
                // Bullet characters from the masked card display are replaced with '*' before the
                // line is sent to the printer.
                val cardParts = maskedCard.replace("\u2022", "*")
                val prefix = if (PaymentHelper.isNegativeAmount(trans.transactionType, trans.transactionStatus)) "-" else ""
                val decimals = currency.decimals
                // Amounts are minor units shifted by the currency decimals, e.g. 995 with 2
                // decimals gives "9.95"; a failed conversion prints the raw amount.
                val amountText: String = try {
                    BigDecimal(trans.amount)
                        .movePointLeft(decimals)
                        .setScale(decimals, RoundingMode.DOWN)
                        .toPlainString()
                } catch (e: Exception) {
                    trans.amount.toString()
                }
                // The sign is added only from isNegativeAmount, so the amount text itself is used
                // unchanged after the shift.
                val formattedAmount = prefix + currency.name + ' ' + currencySymbol + amountText

                printLine(printer, cardParts, formattedAmount)
            }

            // Footer
            printFullCharacter(printer, "-")
            printSpaceLines(printer, 1)
            printCenter(printer, "END")
            printSpaceLines(printer, 4)

            return printer.queryStatus()
        } catch (e: Exception) {
            AppLogger.infoLogTagged("print error:" + e.message, TAG)
            return -1
        } finally {
            try {
                printer.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Print settlement receipt summary
     *
     * @return the printer status, or -1 if printing failed
     */
    fun printSettlementReceiptSummary(
        context: Context,
        settlementDetail: StaffedSettlementDetail,
        uiMode: BatchDetail
    ): Int {
        // Merchant details and batch id come from settlementInfo; totals and counts come from
        // uiMode.
        val settlementInfo = settlementDetail.settlementInfo
        val transBatch = uiMode.batch
        val posTerminal = POSTerminal.getInstance(context)
        val device = posTerminal.getDevice("com.meltatia.device.printer")

        val printer = device as? PrinterDevice
        AppLogger.infoLogTagged("printer device retrieve success", TAG)

        if (printer == null) {
            return -1
        }

        try {
            printer.open()
            AppLogger.infoLogTagged("printer device open success", TAG)

            val printerStatus = printer.queryStatus()
            if (printerStatus != 1) {
                return printerStatus
            }

            // === HEADER (Merchant Info) ===
            printCenter(printer, settlementInfo.merchantName)
            printCenter(printer, settlementInfo.merchantAddress)

            // City,State,Code arrangement
            val cityCodePart = if (!settlementInfo.merchantCity.isNullOrBlank()) "${settlementInfo.merchantCity}," else ""
            val statePart = if (!settlementInfo.merchantState.isNullOrBlank()) "${settlementInfo.merchantState}," else ""
            // Here the zip position is filled from merchantCityCode, using the same comma rules as
            // the transaction receipt.
            val zipCodePart = if (!settlementInfo.merchantCityCode.isNullOrBlank()) settlementInfo.merchantCityCode else ""
            printCenter(printer, "$cityCodePart$statePart$zipCodePart")
            printCenter(printer, settlementInfo.merchantTelephone)
            printSpaceLines(printer, 1)

            // BATCH REPORT Header
            printFullCharacter(printer, "=")
            printCenter(printer, "BATCH REPORT")
            printFullCharacter(printer, "=")
            printSpaceLines(printer, 1)

            // Batch Number and Status (LEFT/LEFT)
            printLine(printer, "BATCH NUMBER", settlementInfo.batchId, true)
            printLine(printer, "BATCH STATUS", "CLOSED", true)

            // Date and Time (LEFT/LEFT)
            val date = Date(settlementInfo.settledAt)
            val dateFormatter = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            val timeFormatter = SimpleDateFormat("h:mm a", Locale.US)

            printLine(printer, "DATE", dateFormatter.format(date), true)
            printLine(printer, "TIME", timeFormatter.format(date), true)
            printSpaceLines(printer, 1)

            // Account Numbers (LEFT/LEFT)
            printLine(printer, "MID", settlementInfo.mid, true)
            printLine(printer, "TID", settlementInfo.tid, true)
            printSpaceLines(printer, 1)

            // === BATCH TOTALS ===
            printFullCharacter(printer, "=")
            printCenter(printer, "BATCH TOTALS")
            printFullCharacter(printer, "=")
            printSpaceLines(printer, 1)

            // Get currency info for amount formatting
            val currencyCode = settlementInfo.currencyCode?.takeIf { !it.isBlank() }
                ?: MMKVHelper.getInstance().getInt("CurrencyCode", 840).takeIf { it != -1 }?.toString()
                ?: "840"
            val currency = CurrencyRegistry.findCurrencyByText(currencyCode)
            val currencySymbol = CurrencyRegistry.getCurrencySymbol(currencyCode)
            val currencyDisplay =
                currency.name + ' ' + currencySymbol

            // Card Net and Cash Net
            printLine(printer, "CARD NET", (if (transBatch.cardNetAmount < 0) "-" else "") + currencyDisplay + MoneyUtils.formatMinorUnits(currency.decimals, abs(transBatch.cardNetAmount)), true)
            printLine(printer, "CASH NET", (if (transBatch.cashNetAmount < 0) "-" else "") + currencyDisplay + MoneyUtils.formatMinorUnits(currency.decimals, abs(transBatch.cashNetAmount)), true)
            printSpaceLines(printer, 1)

            // === CARD TRANSACTION SUMMARY ===
            printFullCharacter(printer, "=")
            printCenter(printer, "CARD TRANSACTION SUMMARY")
            printFullCharacter(printer, "=")
            printSpaceLines(printer, 1)
            // Column header for the three-column table; printLine3 aligns it with the rows below.
            printLine3(printer, "TYPE", "COUNT", "AMOUNT")
            printFullCharacter(printer, "-")

            val saleCount = uiMode.cardSummary().saleCount.toString()
            val saleAmount = currencyDisplay + MoneyUtils.formatMinorUnits(currency.decimals, uiMode.cardSummary().saleAmount)
            printLine3(printer, "SALE", saleCount, saleAmount)

            val refundCount = uiMode.cardSummary().refundCount.toString()
            // Refund rows always get a leading minus before the currency name; the refund amount
            // is formatted as stored.
            val refundAmount = "-${currency.name}" + " " + currencySymbol + MoneyUtils.formatMinorUnits(currency.decimals, uiMode.cardSummary().refundAmount)
            printLine3(printer, "REFUND", refundCount, refundAmount)

            val captureCount = uiMode.cardSummary().captureCount.toString()
            val captureAmount = currencyDisplay + MoneyUtils.formatMinorUnits(currency.decimals, uiMode.cardSummary().captureAmount)
            printLine3(printer, "CAPTURE", captureCount, captureAmount)

            printFullCharacter(printer, "-")
            val cardNetCount = uiMode.cardSummary().totalCount().toString()
            // Card net takes its sign from netAmount() and formats the absolute value, matching
            // the CARD NET line above.
            val cardNetAmount = (if (uiMode.cardSummary().netAmount() < 0) "-" else "") + currencyDisplay + MoneyUtils.formatMinorUnits(currency.decimals, abs(uiMode.cardSummary().netAmount()))
            printLine3(printer, "CARD NET", cardNetCount, cardNetAmount, bold = true)

            // === CARD BRAND SUMMARY ===
            printSpaceLines(printer, 1)
            printFullCharacter(printer, "=")
            printCenter(printer, "CARD BRAND SUMMARY")
            printFullCharacter(printer, "=")

            // For each brand: its card type on its own line, then SALE, REFUND and CAPTURE rows
            // only when their count is above 0, then a net row that is always printed.
            for (brand in uiMode.brandSummaries) {
                printSpaceLines(printer, 1)
                printer.printlnText(brand.cardType)

                if (brand.stats.saleCount > 0) {
                    val count = brand.stats.saleCount.toString()
                    val saleMinor = brand.stats.saleAmount
                    val decimals = currency.decimals
                    val formatted: String = try {
                        BigDecimal(saleMinor).movePointLeft(decimals).setScale(decimals, RoundingMode.DOWN).toPlainString()
                    } catch (e: Exception) {
                        saleMinor.toString()
                    }
                    val amount = currencyDisplay + formatted
                    // dash = true indents the row by two spaces and narrows the columns to 17 and
                    // 13, still 32 in total.
                    printLine3(printer, "SALE", count, amount, dash = true)
                }
                if (brand.stats.refundCount > 0) {
                    val count = brand.stats.refundCount.toString()
                    val refundMinor = brand.stats.refundAmount
                    val decimals = currency.decimals
                    val formatted: String = try {
                        BigDecimal(refundMinor).movePointLeft(decimals).setScale(decimals, RoundingMode.DOWN).toPlainString()
                    } catch (e: Exception) {
                        refundMinor.toString()
                    }
                    val amount = "-${currency.name}" + " " + currencySymbol + formatted
                    printLine3(printer, "REFUND", count, amount, dash = true)
                }
                if (brand.stats.captureCount > 0) {
                    val count = brand.stats.captureCount.toString()
                    val captureMinor = brand.stats.captureAmount
                    val decimals = currency.decimals
                    val formatted: String = try {
                        BigDecimal(captureMinor).movePointLeft(decimals).setScale(decimals, RoundingMode.DOWN).toPlainString()
                    } catch (e: Exception) {
                        captureMinor.toString()
                    }
                    val amount = currencyDisplay + formatted
                    printLine3(printer, "CAPTURE", count, amount, dash = true)
                }

                printFullCharacter(printer, "-")
                // A long card type makes the net label plus count go past 17 characters, in which
                // case printLine3 falls back to single spaces and the row runs past 32.
                val netLabel = "${brand.cardType} NET"
                val netCount = brand.stats.totalCount().toString()
                val netSign = if (brand.stats.netAmount() < 0) "-" else ""
                val netMinor = abs(brand.stats.netAmount())
                val decimals = currency.decimals
                val formattedNet: String = try {
                    BigDecimal(netMinor).movePointLeft(decimals).setScale(decimals, RoundingMode.DOWN).toPlainString()
                } catch (e: Exception) {
                    netMinor.toString()
                }
                val netAmount = netSign + currencyDisplay + formattedNet
                printLine3(printer, netLabel, netCount, netAmount, dash = true)
            }

            // === CASH SUMMARY ===
            if (uiMode.cashSummary().totalCount() > 0) {
                printSpaceLines(printer, 1)
                printFullCharacter(printer, "=")
                printCenter(printer, "CASH SUMMARY")
                printFullCharacter(printer, "=")
                printSpaceLines(printer, 1)
                printLine3(printer, "TYPE", "COUNT", "AMOUNT")
                printFullCharacter(printer, "-")

                val cashSaleCount = uiMode.cashSummary().saleCount.toString()
                val cashSaleAmount = currencyDisplay + MoneyUtils.formatMinorUnits(currency.decimals, uiMode.cashSummary().saleAmount)
                printLine3(printer, "SALE", cashSaleCount, cashSaleAmount)

                val cashRefundCount = uiMode.cashSummary().refundCount.toString()
                val cashRefundAmount = "-${currency.name}" + " " + currencySymbol + MoneyUtils.formatMinorUnits(currency.decimals, uiMode.cashSummary().refundAmount)
                printLine3(printer, "REFUND", cashRefundCount, cashRefundAmount)

                printFullCharacter(printer, "-")
                val cashNetCount = uiMode.cashSummary().totalCount().toString()
                val cashNetAmount = (if (uiMode.cashSummary().netAmount() < 0) "-" else "") + currencyDisplay + MoneyUtils.formatMinorUnits(currency.decimals, abs(uiMode.cashSummary().netAmount()))
                printLine3(printer, "CASH NET", cashNetCount, cashNetAmount, bold = true)
            }

            // === FOOTER ===
            printSpaceLines(printer, 1)
            printCenter(printer, "END OF REPORT")
            printSpaceLines(printer, 4)

            return printer.queryStatus()
        } catch (e: Exception) {
            AppLogger.infoLogTagged("print error:" + e.message, TAG)
            return -1
        } finally {
            try {
                printer.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sums amount over every record; non-numeric entries count as 0 and an empty list gives 0.
     */
    private fun calculatePreAuthAmount(transactions: List<TransactionRecord>): Long {
        return transactions.sumOf { parseMinorAmount(it.amount) }
    }

    /**
     * Net amount: amount minus tip and surcharge, and minus cashback for card payments.
     */
    private fun calculateNetAmount(trans: TransactionRecord): String {
        // Each part goes through parseMinorAmount, so a blank or non-integer field counts as 0.
        // The cashback here is the cashbackAmount field, not cashbackOrChangeAmount().
        val netAmount = parseMinorAmount(trans.amount)
        val tipAmount = parseMinorAmount(trans.tipAmount)
        val cashbackAmount = parseMinorAmount(trans.cashbackAmount)
        val surchargeAmount = parseMinorAmount(trans.surchargeAmount)

        val isCash = trans.isCash

        // The result can go negative, e.g. amount 100 with tip 200 gives "-100", and is passed to
        // the formatter unchanged.
        val result = netAmount - tipAmount - (if (isCash) 0L else cashbackAmount) - surchargeAmount

        return result.toString()
    }

    /**
     * Null, blank, decimal text such as "12.5" and values outside the Long range all become 0;
     * surrounding spaces are trimmed, so " 250 " gives 250.
     */
    private fun parseMinorAmount(value: String?): Long {
        return value?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?.toLongOrNull()
            ?: 0L
    }

    /**
     * Null or blank input gives null so printLine drops the row. Input shorter than 14 characters
     * is returned trimmed but otherwise unchanged. Only the first 14 characters are parsed, and on
     * a parse failure the trimmed input is logged and returned.
     */
    private fun formatTime(`in`: String?): String? {
        var str = `in`?.trim() ?: ""
        if (str.isEmpty()) {
            return null
        }

        if (str.length < 14) return str

        try {
            val formatOrigin = TRANS_DATE_TIME_FORMAT_ORIGIN.parse(str.take(14))
            val format: DateFormat = TRANS_DATE_TIME_FORMAT
            str = format.format(formatOrigin)
        } catch (e: Exception) {
            AppLogger.warnLogWithException(TAG, "formatTime failed: $str", e)
        }

        return str
    }


    /**
     * Blank text prints nothing and does not reset the format. doubleSize maps to the "medium"
     * size parameter, and bold adds the bold parameter.
     */
    private fun printCenter(printer: PrinterDevice, content: String?, bold: Boolean = false, doubleSize: Boolean = false) {
        val text = content?.trim() ?: ""
        val format = Format()
        format.setParameter("align", "center")
        if (bold) format.setParameter("bold", "true")
        if (doubleSize) format.setParameter("size", "medium")
        if (!text.isBlank()) {
            printer.printlnText(format, text)
            printer.resetFormat()
        }
    }

    /**
     * With dash set to true a lone title or a lone value is dropped; with dash set to false the
     * non-blank side prints alone. When both are present they are padded to 32 characters, e.g.
     * "TID" (3) and an 8-character id get 21 spaces between them.
     */
    private fun printLine(printer: PrinterDevice, title: String?, value: String?, dash: Boolean = false, bold: Boolean = false) {
        val t = title?.trim() ?: ""
        val v = value?.trim() ?: ""

        val format = Format()
        format.setParameter("align", "left")
        if (bold) format.setParameter("bold", "true")

        if (!t.isBlank() || !v.isBlank()) {
            if (t.isBlank()) {
                if (!v.isBlank()) {
                    if (!dash)
                    printer.printlnText(format, v)
                }
            } else if (v.isBlank()) {
                if (!dash)
                printer.printlnText(format, t)
            } else {
                // At exactly 32 characters the pair is split onto two lines, since padding would
                // leave no space between title and value.
                if ((t.length + v.length) >= MAX_CHARACTER) {
                    printer.printlnText(format, t)
                    printer.printlnText(format, v)
                } else {
                    val padCount = MAX_CHARACTER - t.length - v.length
                    printer.printlnText(format, t + " ".repeat(padCount) + v)
                }
            }
        }
        // The format is reset even when nothing was printed, unlike printCenter and printLine3.
        printer.resetFormat()
    }

    /**
     * Prints only when all three columns are non-blank; otherwise the row is dropped. Plain rows
     * fill 18 columns with left plus middle and right-align the third in 14, for 32 in all. Dashed
     * rows add a 2-space indent and use 17 and 13. For example, "SALE" and "3" get 13 spaces
     * between them, and an 8-character amount gets 6 spaces before it. If left plus middle exceed
     * 18 (17 dashed) or the right column exceeds 14 (13), a single space separates the columns
     * and the row runs longer.
     */
    private fun printLine3(printer: PrinterDevice, col1: String?, col2: String?, col3: String?, bold: Boolean = false, dash: Boolean = false) {

        var left = col1?.trim() ?: ""
        var middle = col2?.trim() ?: ""
        var right = col3?.trim() ?: ""

        val format = Format()
        format.setParameter("align", "left")
        if (bold) format.setParameter("bold", "true")


        // The format is reset only when a row was printed.
        if (!left.isBlank() && !middle.isBlank() && !right.isBlank()) {
            if (dash) {
                printer.printlnText(format, "  " + left + " ".repeat((17 - left.length - middle.length).coerceAtLeast(1)) + middle + " ".repeat((13 - right.length).coerceAtLeast(1)) + right)
            } else {
                printer.printlnText(format, left + " ".repeat((18 - left.length - middle.length).coerceAtLeast(1)) + middle + " ".repeat((14 - right.length).coerceAtLeast(1)) + right)
            }
            printer.resetFormat()
        }
    }

    /**
     * Draws the image centered, then resets the alignment for the text that follows.
     */
    private fun printBitmap(printer: PrinterDevice, bmp: Bitmap) {
        val format = Format()
        format.setParameter("align", "center")
        printer.printBitmap(format, bmp)
        printer.resetFormat()
    }

    private fun printSpaceLines(printer: PrinterDevice, length: Int = 1) {
        // Sends length newline characters in a single printlnText call.
        printer.printlnText("\n".repeat(length))
    }

    private fun printFullCharacter(printer: PrinterDevice, input: String) {
        // Repeats the input and cuts it to 32 characters, so "-=" gives 16 pairs; an empty input
        // prints an empty line.
        printer.printlnText(input.repeat(MAX_CHARACTER).take(MAX_CHARACTER))
    }

    private fun parseEntryMode(entryMode: Int?): String? {
        // Maps the listed numeric entry codes to display names as they stand; any other code or
        // null gives null, which removes the Entry Mode row.
        return when (entryMode) {
            5, 149 -> "Contact"
            7 -> "Contactless"
            1 -> "Manual"
            2, 144, 145 -> "Swipe"
            else -> null
        }
    }

    /**
     * An extension declared inside the object, so it is only usable where Printer's members are in
     * scope. An empty string returns true, "000" is true and "0.00" is false.
     */
    fun String.isAllZeros(): Boolean {
        for (i in 0 until length) {
            if (this[i] != '0') {
                return false
            }
        }
        return true
    }
}
