/*
 * Plain data holder for a batch report, with no logic beyond accessors and toString. It keeps
 * credit and debit counts and amounts for each card prefix group, plus a BatchDetailSummary and a
 * list of BatchSettlementItem entries. Every field is a boxed type or a reference, so anything
 * never set stays null, and the getters and toString pass that null straight through. The nested
 * classes are independent static holders built the same way, and each one's toString is used when
 * the outer toString prints them.
 */
package com.brarovik.payment.aidl;

import java.util.List;

public class BatchDetailInfo {
	/**
	 * Each prefix group has four Integer fields: a credit amount, a credit count, a debit amount
	 * and a debit count. No code here checks that these add up to the unprefixed creditAmount,
	 * creditNum, debitAmount or debitNum fields.
	 */
	private Integer amexCreditAmount;
	private Integer amexCreditNum;
	private Integer amexDebitAmount;
	private Integer amexDebitNum;
	private Integer creditAmount;
	private Integer creditNum;
	private Integer cupCreditAmount;
	private Integer cupCreditNum;
	private Integer cupDebitAmount;
	private Integer cupDebitNum;
	/**
	 * These unprefixed pairs are stored separately from the prefix groups and are never derived
	 * from them here; the caller sets each one on its own.
	 */
	private Integer debitAmount;
	private Integer debitNum;
	private Integer discoverCreditAmount;
	private Integer discoverCreditNum;
	private Integer discoverDebitAmount;
	private Integer discoverDebitNum;
	private Integer jcbCreditAmount;
	private Integer jcbCreditNum;
	private Integer jcbDebitAmount;
	private Integer jcbDebitNum;
	private Integer masterCardCreditAmount;
	private Integer masterCardCreditNum;
	private Integer masterCardDebitAmount;
	private Integer masterCardDebitNum;
	private Integer otherCreditAmount;
	private Integer otherCreditNum;
	private Integer otherDebitAmount;
	private Integer otherDebitNum;
	private Integer visaCreditAmount;
	private Integer visaCreditNum;
	private Integer visaDebitAmount;
	private Integer visaDebitNum;
	/**
	 * Summary and SettlementList use capitalised names, unlike the fields above, and their
	 * accessors keep the lowercase property names getSummary and getSettlementList.
	 */
	private BatchDetailSummary Summary;
	private List<BatchSettlementItem> SettlementList;
	/**
	 * Every getter returns the stored value as it is, so a caller must expect null for any field
	 * that was never set; unboxing it to int would throw NullPointerException.
	 */
	public Integer getAmexCreditAmount() {
		return amexCreditAmount;
	}
	public Integer getAmexCreditNum() {
		return amexCreditNum;
	}
	public Integer getAmexDebitAmount() {
		return amexDebitAmount;
	}
	public Integer getAmexDebitNum() {
		return amexDebitNum;
	}
	public Integer getCreditAmount() {
		return creditAmount;
	}
	public Integer getCreditNum() {
		return creditNum;
	}
	public Integer getCupCreditAmount() {
		return cupCreditAmount;
	}
	public Integer getCupCreditNum() {
		return cupCreditNum;
	}
	public Integer getCupDebitAmount() {
		return cupDebitAmount;
	}
	public Integer getCupDebitNum() {
		return cupDebitNum;
	}
	public Integer getDebitAmount() {
		return debitAmount;
	}
	public Integer getDebitNum() {
		return debitNum;
	}
	public Integer getDiscoverCreditAmount() {
		return discoverCreditAmount;
	}
	public Integer getDiscoverCreditNum() {
		return discoverCreditNum;
	}
	public Integer getDiscoverDebitAmount() {
		return discoverDebitAmount;
	}
	public Integer getDiscoverDebitNum() {
		return discoverDebitNum;
	}
	public Integer getJcbCreditAmount() {
		return jcbCreditAmount;
	}
	public Integer getJcbCreditNum() {
		return jcbCreditNum;
	}
	public Integer getJcbDebitAmount() {
		return jcbDebitAmount;
	}
	public Integer getJcbDebitNum() {
		return jcbDebitNum;
	}
	public Integer getMasterCardCreditAmount() {
		return masterCardCreditAmount;
	}
	public Integer getMasterCardCreditNum() {
		return masterCardCreditNum;
	}
	public Integer getMasterCardDebitAmount() {
		return masterCardDebitAmount;
	}
	public Integer getMasterCardDebitNum() {
		return masterCardDebitNum;
	}
	public Integer getOtherCreditAmount() {
		return otherCreditAmount;
	}
	public Integer getOtherCreditNum() {
		return otherCreditNum;
	}
	public Integer getOtherDebitAmount() {
		return otherDebitAmount;
	}
	public Integer getOtherDebitNum() {
		return otherDebitNum;
	}
	public Integer getVisaCreditAmount() {
		return visaCreditAmount;
	}
	public Integer getVisaCreditNum() {
		return visaCreditNum;
	}
	public Integer getVisaDebitAmount() {
		return visaDebitAmount;
	}
	public Integer getVisaDebitNum() {
		return visaDebitNum;
	}
	public BatchDetailSummary getSummary() {
		return Summary;
	}
	/**
	 * Returns the very list instance that was stored, so changes the caller makes to it are seen
	 * by this object too.
	 */
	public List<BatchSettlementItem> getSettlementList() {
		return SettlementList;
	}
	/**
	 * Setters store the argument without checks, so null, zero and negative values are all
	 * accepted and later read back unchanged.
	 */
	public void setAmexCreditAmount(Integer amexCreditAmount) {
		this.amexCreditAmount = amexCreditAmount;
	}
	public void setAmexCreditNum(Integer amexCreditNum) {
		this.amexCreditNum = amexCreditNum;
	}
	public void setAmexDebitAmount(Integer amexDebitAmount) {
		this.amexDebitAmount = amexDebitAmount;
	}
	public void setAmexDebitNum(Integer amexDebitNum) {
		this.amexDebitNum = amexDebitNum;
	}
	public void setCreditAmount(Integer creditAmount) {
		this.creditAmount = creditAmount;
	}
	public void setCreditNum(Integer creditNum) {
		this.creditNum = creditNum;
	}
	public void setCupCreditAmount(Integer cupCreditAmount) {
		this.cupCreditAmount = cupCreditAmount;
	}
	public void setCupCreditNum(Integer cupCreditNum) {
		this.cupCreditNum = cupCreditNum;
	}
	public void setCupDebitAmount(Integer cupDebitAmount) {
		this.cupDebitAmount = cupDebitAmount;
	}
	public void setCupDebitNum(Integer cupDebitNum) {
		this.cupDebitNum = cupDebitNum;
	}
	public void setDebitAmount(Integer debitAmount) {
		this.debitAmount = debitAmount;
	}
	public void setDebitNum(Integer debitNum) {
		this.debitNum = debitNum;
	}
	public void setDiscoverCreditAmount(Integer discoverCreditAmount) {
		this.discoverCreditAmount = discoverCreditAmount;
	}
	public void setDiscoverCreditNum(Integer discoverCreditNum) {
		this.discoverCreditNum = discoverCreditNum;
	}
	public void setDiscoverDebitAmount(Integer discoverDebitAmount) {
		this.discoverDebitAmount = discoverDebitAmount;
	}
	public void setDiscoverDebitNum(Integer discoverDebitNum) {
		this.discoverDebitNum = discoverDebitNum;
	}

	public void setJcbCreditAmount(Integer jcbCreditAmount) {
		this.jcbCreditAmount = jcbCreditAmount;
	}

	public void setJcbCreditNum(Integer jcbCreditNum) {
		this.jcbCreditNum = jcbCreditNum;
	}

	public void setJcbDebitAmount(Integer jcbDebitAmount) {
		this.jcbDebitAmount = jcbDebitAmount;
	}

	public void setJcbDebitNum(Integer jcbDebitNum) {
		this.jcbDebitNum = jcbDebitNum;
	}

	public void setMasterCardCreditAmount(Integer masterCardCreditAmount) {
		this.masterCardCreditAmount = masterCardCreditAmount;
	}
	public void setMasterCardCreditNum(Integer masterCardCreditNum) {
		this.masterCardCreditNum = masterCardCreditNum;
	}
	public void setMasterCardDebitAmount(Integer masterCardDebitAmount) {
		this.masterCardDebitAmount = masterCardDebitAmount;
	}
	public void setMasterCardDebitNum(Integer masterCardDebitNum) {
		this.masterCardDebitNum = masterCardDebitNum;
	}
	public void setOtherCreditAmount(Integer otherCreditAmount) {
		this.otherCreditAmount = otherCreditAmount;
	}
	public void setOtherCreditNum(Integer otherCreditNum) {
		this.otherCreditNum = otherCreditNum;
	}
	public void setOtherDebitAmount(Integer otherDebitAmount) {
		this.otherDebitAmount = otherDebitAmount;
	}
	public void setOtherDebitNum(Integer otherDebitNum) {
		this.otherDebitNum = otherDebitNum;
	}
	public void setVisaCreditAmount(Integer visaCreditAmount) {
		this.visaCreditAmount = visaCreditAmount;
	}
	public void setVisaCreditNum(Integer visaCreditNum) {
		this.visaCreditNum = visaCreditNum;
	}
	public void setVisaDebitAmount(Integer visaDebitAmount) {
		this.visaDebitAmount = visaDebitAmount;
	}
	public void setVisaDebitNum(Integer visaDebitNum) {
		this.visaDebitNum = visaDebitNum;
	}
	public void setSummary(BatchDetailSummary summary) {
		Summary = summary;
	}
	/**
	 * Keeps the caller's list reference rather than a copy, so later edits to that list by the
	 * caller show up in getSettlementList and toString.
	 */
	public void setSettlementList(List<BatchSettlementItem> settlementList) {
		SettlementList = settlementList;
	}
	/**
	 * Batch-level totals with identifying strings. Counts are Integer and totals are Long here,
	 * while the outer class uses Integer for both, so moving values between the two needs a
	 * conversion.
	 */
	public static class BatchDetailSummary {
		private String Mid;
		private String Tid;
		private String BatchId;
		private String CurrencyCode;
		/**
		 * The debit and credit totals each pair a count with an amount; nothing here ties them to
		 * the length or contents of SettlementList.
		 */
		private Integer DebitTotalCount;
		private Long DebitTotalAmount;
		private Integer CreditTotalCount;
		private Long CreditTotalAmount;
		/**
		 * Kept as free text; no set of allowed values is enforced in this class.
		 */
		private String SettleStatus;
		public String getMid() {
			return Mid;
		}
		public String getTid() {
			return Tid;
		}
		public String getBatchId() {
			return BatchId;
		}
		public String getCurrencyCode() {
			return CurrencyCode;
		}
		public Integer getDebitTotalCount() {
			return DebitTotalCount;
		}
		public Long getDebitTotalAmount() {
			return DebitTotalAmount;
		}
		public Integer getCreditTotalCount() {
			return CreditTotalCount;
		}
		public Long getCreditTotalAmount() {
			return CreditTotalAmount;
		}
		public String getSettleStatus() {
			return SettleStatus;
		}
		public void setMid(String mid) {
			Mid = mid;
		}
		public void setTid(String tid) {
			Tid = tid;
		}
		public void setBatchId(String batchId) {
			BatchId = batchId;
		}
		public void setCurrencyCode(String currencyCode) {
			CurrencyCode = currencyCode;
		}
		public void setDebitTotalCount(Integer debitTotalCount) {
			DebitTotalCount = debitTotalCount;
		}
		public void setDebitTotalAmount(Long debitTotalAmount) {
			DebitTotalAmount = debitTotalAmount;
		}
		public void setCreditTotalCount(Integer creditTotalCount) {
			CreditTotalCount = creditTotalCount;
		}
		public void setCreditTotalAmount(Long creditTotalAmount) {
			CreditTotalAmount = creditTotalAmount;
		}
		public void setSettleStatus(String settleStatus) {
			SettleStatus = settleStatus;
		}

		/**
		 * String fields are printed inside single quotes and numbers bare, so an unset string
		 * prints as 'null' and an unset number as null.
		 */
		@Override
		public String toString() {
			return "BatchDetailSummary{" +
					"Mid='" + Mid + '\'' +
					", Tid='" + Tid + '\'' +
					", BatchId='" + BatchId + '\'' +
					", CurrencyCode='" + CurrencyCode + '\'' +
					", DebitTotalCount=" + DebitTotalCount +
					", DebitTotalAmount=" + DebitTotalAmount +
					", CreditTotalCount=" + CreditTotalCount +
					", CreditTotalAmount=" + CreditTotalAmount +
					", SettleStatus='" + SettleStatus + '\'' +
					'}';
		}
	}
	/**
	 * One line of the settlement list. Amount is a Long, but SurchargeAmount and TipAmount are
	 * Strings, so summing them with Amount requires parsing first, and an empty or non-numeric
	 * string would fail that parse.
	 */
	public static class BatchSettlementItem {
		private Long Amount;
		private String TransId;
		private String TranTime;
		private String TransType;
		/**
		 * OriTransId and OriTransType are plain strings with no link to any other
		 * BatchSettlementItem; matching them up is left to the caller.
		 */
		private String OriTransId;
		private String OriTransType;
		private String CardType;
		private String CardNum;
		private String SurchargeAmount;
		private String TipAmount;


		/**
		 * The accessors below are ordered alphabetically rather than in field order, but each
		 * reads or writes exactly the field its name matches.
		 */
		public Long getAmount() {
			return Amount;
		}

		public String getCardNum() {
			return CardNum;
		}

		public String getCardType() {
			return CardType;
		}

		public String getOriTransId() {
			return OriTransId;
		}

		public String getOriTransType() {
			return OriTransType;
		}

		public String getSurchargeAmount() {
			return SurchargeAmount;
		}

		public String getTipAmount() {
			return TipAmount;
		}

		public String getTranTime() {
			return TranTime;
		}

		public String getTransId() {
			return TransId;
		}

		public String getTransType() {
			return TransType;
		}

		/**
		 * As in the outer class, the setters accept any value, including null, and store it as
		 * given.
		 */
		public void setAmount(Long amount) {
			Amount = amount;
		}

		public void setCardNum(String cardNum) {
			CardNum = cardNum;
		}

		public void setCardType(String cardType) {
			CardType = cardType;
		}

		public void setOriTransId(String oriTransId) {
			OriTransId = oriTransId;
		}

		public void setOriTransType(String oriTransType) {
			OriTransType = oriTransType;
		}

		public void setSurchargeAmount(String surchargeAmount) {
			SurchargeAmount = surchargeAmount;
		}

		public void setTipAmount(String tipAmount) {
			TipAmount = tipAmount;
		}

		public void setTranTime(String tranTime) {
			TranTime = tranTime;
		}

		public void setTransId(String transId) {
			TransId = transId;
		}

		public void setTransType(String transType) {
			TransType = transType;
		}

		@Override
		public String toString() {
			// Lists all ten fields in declaration order, quoting the String fields; CardNum is
			// printed exactly as it was stored.
			return "BatchSettlementItem{" +
					"Amount=" + Amount +
					", TransId='" + TransId + '\'' +
					", TranTime='" + TranTime + '\'' +
					", TransType='" + TransType + '\'' +
					", OriTransId='" + OriTransId + '\'' +
					", OriTransType='" + OriTransType + '\'' +
					", CardType='" + CardType + '\'' +
					", CardNum='" + CardNum + '\'' +
					", SurchargeAmount='" + SurchargeAmount + '\'' +
					", TipAmount='" + TipAmount + '\'' +
					'}';
		}
	}

	@Override
	public String toString() {
		// Prints all thirty-two prefix and total fields in declaration order, then Summary and
		// SettlementList through their own toString methods; a null list prints as null, and an
		// empty one as [].
		return "BatchDetailInfo{" +
				"amexCreditAmount=" + amexCreditAmount +
				", amexCreditNum=" + amexCreditNum +
				", amexDebitAmount=" + amexDebitAmount +
				", amexDebitNum=" + amexDebitNum +
				", creditAmount=" + creditAmount +
				", creditNum=" + creditNum +
				", cupCreditAmount=" + cupCreditAmount +
				", cupCreditNum=" + cupCreditNum +
				", cupDebitAmount=" + cupDebitAmount +
				", cupDebitNum=" + cupDebitNum +
				", debitAmount=" + debitAmount +
				", debitNum=" + debitNum +
				", discoverCreditAmount=" + discoverCreditAmount +
				", discoverCreditNum=" + discoverCreditNum +
				", discoverDebitAmount=" + discoverDebitAmount +
				", discoverDebitNum=" + discoverDebitNum +
				", jcbCreditAmount=" + jcbCreditAmount +
				", jcbCreditNum=" + jcbCreditNum +
				", jcbDebitAmount=" + jcbDebitAmount +
				", jcbDebitNum=" + jcbDebitNum +
				", masterCardCreditAmount=" + masterCardCreditAmount +
				", masterCardCreditNum=" + masterCardCreditNum +
				", masterCardDebitAmount=" + masterCardDebitAmount +
				", masterCardDebitNum=" + masterCardDebitNum +
				", otherCreditAmount=" + otherCreditAmount +
				", otherCreditNum=" + otherCreditNum +
				", otherDebitAmount=" + otherDebitAmount +
				", otherDebitNum=" + otherDebitNum +
				", visaCreditAmount=" + visaCreditAmount +
				", visaCreditNum=" + visaCreditNum +
				", visaDebitAmount=" + visaDebitAmount +
				", visaDebitNum=" + visaDebitNum +
				", summary=" + Summary +
				", settlementList=" + SettlementList +
				'}';
	}
}
