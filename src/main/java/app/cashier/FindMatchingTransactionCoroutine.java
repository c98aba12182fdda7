/*
 * Resolves a request ID into the related-transaction group it belongs to, as a coroutine body
 * working against the batch repository of the given StaffedViewModel. invoke makes a fresh
 * instance through create and runs invokeSuspend at once, which does all its lookups as plain
 * calls in one pass. A four-digit, all-digit ID takes a shortcut through queryByDigits and
 * filterAndSortItems. Any other ID is read as a receipt number: that record seeds a candidate
 * list, and the PreAuth behind it is traced through original references. The group from
 * TransactionGrouping.groupRelated whose pre-auth is that record is returned alone in a list, or
 * an empty list when any step finds nothing.
 */
package app.cashier;

import app.batch2.TransactionRecord;
import app.transaction.model.RelatedTransactionGroup;

import app.grouping.TransactionGrouping;
import app.util2.CommonUtils;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * FindMatchingTransactionCoroutine - Related Group Matching.
 *
 * <p>Finds the related transaction group for the given request ID.</p>
 *
 * <p>A four-digit ID is looked up directly. Otherwise the transaction with that number is loaded,
 * its related transactions are collected and the group whose pre-auth matches is returned.</p>
 */
public final class FindMatchingTransactionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // ============================================================
    // FIELDS
    // ============================================================

    public final String requestId;
    /**
     * Source of getBatchRepository() for every query, and of filterAndSortItems for the four-digit
     * shortcut.
     */
    public final StaffedViewModel repository;



    // ============================================================
    // CONSTRUCTOR
    // ============================================================

    /**
     * Creates related group finder coroutine.
     */
    public FindMatchingTransactionCoroutine(final Continuation completion, final String requestId, final StaffedViewModel repository) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, completion);
        this.requestId = requestId;
        this.repository = repository;
    }



    // ============================================================
    // COROUTINE OPERATIONS
    // ============================================================

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        // The scope passed in is not kept; each call yields a new instance with the same request
        // ID and repository.
        return new FindMatchingTransactionCoroutine(completion, requestId, repository);
    }

    @Override
    public final Object invoke(final Object scope, final Object completion) {
        // Both casts throw ClassCastException for arguments of other types; Unit is the initial
        // result fed to invokeSuspend.
        return ((FindMatchingTransactionCoroutine) create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Finds the related transaction group.
     *
     * <ol>
     *   <li>A four-digit ID → filtered lookup by ID</li>
     *   <li>Otherwise the transaction with that number is the seed; none → empty result</li>
     *   <li>Related transactions: the seed alone, the reference + auth code pair,
     *       or the last four digits of the auth code</li>
     *   <li>The pre-auth behind the seed is resolved and its group returned</li>
     * </ol>
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        // Any Throwable from the body, checked ones included, is passed to rethrowUnchecked and
        // leaves unchanged rather than wrapped.
        try {
            final Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows the failure when the coroutine is resumed with a failed result; the first
            // run passes Unit.
            ResultKt.throwOnFailure(result);

            // Every string compared below, the request id included, first goes through
            // StringsKt.trim(...).toString(), so request and stored values are treated alike.
            final String normalizedId = kotlin.text.StringsKt.trim(this.requestId).toString();
            // The digit shortcut needs exactly four characters after trimming: " 0421 " becomes
            // "0421" and qualifies, while "042A" or "00421" fall through to the receipt lookup.
            final int length = normalizedId.length();
            // Only used later, as the loop counter of the auth-code digit scan.
            int index = 0;
            final StaffedViewModel repository = this.repository;
            if (length == 4) {
                int digitIndex = 0;
                while (true) {
                    // Reached only once every character has passed Character.isDigit; that check
                    // also accepts digits from non-Latin scripts, not just 0 to 9.
                    if (digitIndex >= normalizedId.length()) {
                        return repository.filterAndSortItems(
                                (List) repository.getBatchRepository().queryByDigits(normalizedId)
                        );
                    }
                    if (!Character.isDigit(normalizedId.charAt(digitIndex))) {
                        break;
                    }
                    digitIndex++;
                }
            }

            // Every ID that missed the shortcut is looked up as a receipt number, including four
            // characters with a non-digit; no record means no group.
            TransactionRecord seedRecord = repository.getBatchRepository().findByReceiptNo(normalizedId);
            // Shared Kotlin empty list, returned both when there is no seed and when no group
            // matches.
            final List emptyList = kotlin.collections.EmptyList.INSTANCE;
            if (seedRecord == null) {
                return emptyList;
            }

            // A cash seed is not matched against other records: its candidate list is only itself.
            final boolean standalone = seedRecord.isCash;
            String preAuthRef = "";
            Object matchedGroup = null;
            List group;
            if (standalone) {
                group = CommonUtils.singletonListOf(seedRecord);
            } else {
                // Null and blank values both end as "", so the pair query below runs only when
                // reference and auth code both have text after trimming.
                final String referenceId = seedRecord.transId;
                String ref;
                if (referenceId != null) {
                    ref = kotlin.text.StringsKt.trim(referenceId).toString();
                } else {
                    ref = null;
                }
                if (ref == null) {
                    ref = "";
                }

                final String authCode = seedRecord.authCode;
                String auth;
                if (authCode != null) {
                    auth = kotlin.text.StringsKt.trim(authCode).toString();
                } else {
                    auth = null;
                }
                if (auth == null) {
                    auth = "";
                }

                // Candidates are the transactions that share this reference and auth code pair.
                if (ref.length() > 0 && auth.length() > 0) {
                    group = repository.getBatchRepository().queryBetween(ref, auth);
                } else {
                    // Fall back to the last four digits of the auth code
                    final StringBuilder sb = new StringBuilder();
                    // Keeps only digit characters: auth code "AB12-3456" gives "123456", and its
                    // last four, "3456", are queried; fewer than four digits, as in "X12" or an
                    // empty auth code, leave the candidate list empty.
                    final int authLength = auth.length();
                    for (; index < authLength; index++) {
                        final char ch = auth.charAt(index);
                        if (Character.isDigit(ch)) {
                            sb.append(ch);
                        }
                    }

                    final String digits = sb.toString();
                    if (digits.length() >= 4) {
                        group = repository.getBatchRepository().queryByDigits(kotlin.text.StringsKt.takeLast(digits, 4));
                    } else {
                        group = emptyList;
                    }
                }
            }

            // An empty candidate list skips all resolution, so matchedGroup stays null and the
            // empty list is returned.
            if (!group.isEmpty()) {
                final String type = seedRecord.transType;
                // A seed whose trimmed type is PreAuth, in any letter case, is already the record
                // to match; every other type has to be traced back through oriTransId.
                if (!kotlin.text.StringsKt.equals(type != null ? kotlin.text.StringsKt.trim(type).toString() : null, "PreAuth", true)) {
                    final String originalRef = seedRecord.oriTransId;
                    String origRef;
                    if (originalRef != null) {
                        origRef = kotlin.text.StringsKt.trim(originalRef).toString();
                    } else {
                        origRef = null;
                    }
                    if (origRef == null) {
                        origRef = "";
                    }

                    // With no original reference there is nothing to trace, so the seed is dropped
                    // and nothing matches.
                    if (origRef.length() != 0) {
                        // The pre-auth this transaction refers to
                        final Iterator iterator = group.iterator();
                        Object candidate;
                        // Takes the first PreAuth whose trimmed transId equals the seed's original
                        // reference; candidate is null when none does.
                        while (true) {
                            if (!iterator.hasNext()) {
                                candidate = null;
                                break;
                            }
                            candidate = iterator.next();
                            final TransactionRecord record = (TransactionRecord) candidate;
                            final String recordType = record.transType;
                            if (!kotlin.text.StringsKt.equals(recordType != null ? kotlin.text.StringsKt.trim(recordType).toString() : null, "PreAuth", true)) {
                                continue;
                            }
                            final String recordRef = record.transId;
                            if (Intrinsics.areEqual(recordRef != null ? kotlin.text.StringsKt.trim(recordRef).toString() : null, origRef)) {
                                break;
                            }
                        }

                        final TransactionRecord preAuth = (TransactionRecord) candidate;
                        if (preAuth != null) {
                            // Direct case, for example a completion whose oriTransId is the
                            // transId of a PreAuth in the list.
                            seedRecord = preAuth;
                        } else {
                            String trimmedType;
                            if (type != null) {
                                trimmedType = kotlin.text.StringsKt.trim(type).toString();
                            } else {
                                trimmedType = null;
                            }
                            if (trimmedType == null) {
                                trimmedType = "";
                            }

                            // When there is no direct PreAuth, only a Reversal or AuthVoid of an
                            // AuthCompletion is followed one step further; any other type ends
                            // with no match.
                            if (trimmedType.equalsIgnoreCase("Reversal") || trimmedType.equalsIgnoreCase("AuthVoid")) {
                                final String originalType = seedRecord.oriTransType;
                                if (kotlin.text.StringsKt.equals(originalType != null ? kotlin.text.StringsKt.trim(originalType).toString() : null, "AuthCompletion", true)) {
                                    // Reach the pre-auth through the completion that was reversed
                                    final Iterator completionIterator = group.iterator();
                                    Object completionCandidate;
                                    // Looks for the reversed completion, an AuthCompletion whose
                                    // transId equals the seed's oriTransId. Trace: reversal R
                                    // points to completion C, C's oriTransId points to P, and the
                                    // PreAuth with transId P becomes the seed.
                                    while (true) {
                                        if (!completionIterator.hasNext()) {
                                            completionCandidate = null;
                                            break;
                                        }
                                        completionCandidate = completionIterator.next();
                                        final TransactionRecord record = (TransactionRecord) completionCandidate;
                                        final String recordType = record.transType;
                                        if (!kotlin.text.StringsKt.equals(recordType != null ? kotlin.text.StringsKt.trim(recordType).toString() : null, "AuthCompletion",
                                                true)) {
                                            continue;
                                        }
                                        final String recordRef = record.transId;
                                        if (Intrinsics.areEqual(recordRef != null ? kotlin.text.StringsKt.trim(recordRef).toString() : null, origRef)) {
                                            break;
                                        }
                                    }

                                    final TransactionRecord completion = (TransactionRecord) completionCandidate;
                                    String completionRef;
                                    String completionOriginalRef;
                                    if (completion != null && (completionRef = completion.oriTransId) != null) {
                                        completionOriginalRef = kotlin.text.StringsKt.trim(completionRef).toString();
                                    } else {
                                        completionOriginalRef = null;
                                    }
                                    // A missing completion, or one with no original reference,
                                    // leaves preAuthRef as "", which drops the seed.
                                    if (completionOriginalRef != null) {
                                        preAuthRef = completionOriginalRef;
                                    }

                                    if (preAuthRef.length() > 0) {
                                        final Iterator preAuthIterator = group.iterator();
                                        Object preAuthCandidate;
                                        while (true) {
                                            if (!preAuthIterator.hasNext()) {
                                                preAuthCandidate = null;
                                                break;
                                            }
                                            preAuthCandidate = preAuthIterator.next();
                                            final TransactionRecord record = (TransactionRecord) preAuthCandidate;
                                            final String recordType = record.transType;
                                            if (!kotlin.text.StringsKt.equals(recordType != null ? kotlin.text.StringsKt.trim(recordType).toString() : null, "PreAuth", true)) {
                                                continue;
                                            }
                                            final String recordRef = record.transId;
                                            if (Intrinsics.areEqual(recordRef != null ? kotlin.text.StringsKt.trim(recordRef).toString() : null, preAuthRef)) {
                                                break;
                                            }
                                        }
                                        // Null when no PreAuth carries that transId, which also
                                        // ends with no match.
                                        seedRecord = (TransactionRecord) preAuthCandidate;
                                    } else {
                                        seedRecord = null;
                                    }
                                } else {
                                    seedRecord = null;
                                }
                            } else {
                                seedRecord = null;
                            }
                        }
                    } else {
                        seedRecord = null;
                    }
                }

                // Groups are rebuilt from the candidate list; the first whose pre-auth has the
                // same id as the resolved record is taken, and groups without a pre-auth are
                // passed over.
                if (seedRecord != null) {
                    // The group whose pre-auth is the resolved record
                    final Iterator groupIterator = TransactionGrouping.groupRelated(group).iterator();
                    while (groupIterator.hasNext()) {
                        final Object next = groupIterator.next();
                        final TransactionRecord groupPreAuth = ((RelatedTransactionGroup) next).getPreAuth();
                        if (groupPreAuth != null && groupPreAuth.id == seedRecord.id) {
                            matchedGroup = next;
                            break;
                        }
                    }
                }
            }

            // Both outcomes are lists: the match alone, or the empty list.
            return matchedGroup != null ? CommonUtils.singletonListOf(matchedGroup) : emptyList;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * T is erased, so the cast does nothing at run time and the original throwable is thrown as it
     * is; the RuntimeException return type only lets callers write throw, and the method never
     * returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        throw (T) thrown;
    }

}
