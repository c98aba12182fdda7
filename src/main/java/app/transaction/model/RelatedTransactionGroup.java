/*
 * Holds a representative transaction record, its related member records, a voided flag and a
 * voided time, and derives pre-auth state and amounts from the records' type, status and id
 * strings. Each type and status comparison trims the string and ignores case, and a null value
 * never matches. getPreAuth is the hub: the approved amount, latest receipt, pending state,
 * open-hold state and matching-void check all start from it. Amounts are parsed from strings as
 * longs, with null or unparsable text counted as 0. Nothing is cached, so every getter rescans
 * members on each call.
 */
package app.transaction.model;

import app.batch2.TransactionRecord;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 대표 거래와 관련 거래(PreAuth, IncrementalAuth, AuthCompletion, Void 등)를 묶은 그룹
 */
public final class RelatedTransactionGroup {
    /**
     * getTotalAmount reads this record's amount, and getPreAuth and getAuthCompletion inspect its
     * type before anything else.
     */
    public final TransactionRecord representative;
    /**
     * Raw list whose elements every getter casts to TransactionRecord, so an element of any other
     * type fails with ClassCastException.
     */
    public final List members;
    /**
     * Supplied by the creator rather than derived from members. isPreAuthOpen reads it directly,
     * while getHasMatchingVoid works it out separately from members.
     */
    public final boolean isVoided;
    public final String voidedTime;

    public RelatedTransactionGroup(TransactionRecord representative, List members, boolean isVoided, String voidedTime) {
        this.representative = representative;
        this.members = members;
        this.isVoided = isVoided;
        this.voidedTime = voidedTime;
    }

    public final TransactionRecord getAuthCompletion() {
        TransactionRecord representative = this.representative;
        String type = representative.transType;
        // Only the representative's type is consulted. A value such as " authcompletion " matches
        // after trimming and case-folding and returns the representative; anything else returns
        // null.
        return !kotlin.text.StringsKt.equals(type != null ? kotlin.text.StringsKt.trim(type).toString() : null, "AuthCompletion", true) ? null : representative;
    }

    public final long getTotalAmount() {
        TransactionRecord representative = this.representative;
        String amount = representative.transAmount;
        Long parsed;
        long value;
        // toLongOrNull accepts only an optional sign and digits, so "12.50" or "1,000" give null
        // and count as 0.
        if (amount != null && (parsed = kotlin.text.StringsKt.toLongOrNull(amount)) != null) {
            value = parsed;
        } else {
            value = 0L;
        }
        String type = representative.transType;
        // A group that is not a pre-auth returns just the representative's amount. For a pre-auth,
        // incremental members are added: PreAuth "5000" with IncrementalAuths "1500" and "x" gives
        // 5000 + 1500 + 0 = 6500.
        if (!kotlin.text.StringsKt.equals(type != null ? kotlin.text.StringsKt.trim(type).toString() : null, "PreAuth", true)) {
            return value;
        }
        long incrementalSum = 0L;
        for (TransactionRecord record : (ArrayList<TransactionRecord>) getIncrementalAuths()) {
            String recordAmount = record.transAmount;
            Long recordParsed;
            long recordValue;
            if (recordAmount != null && (recordParsed = kotlin.text.StringsKt.toLongOrNull(recordAmount)) != null) {
                recordValue = recordParsed;
            } else {
                recordValue = 0L;
            }
            incrementalSum += recordValue;
        }
        return value + incrementalSum;
    }

    public final long getApprovedAmount() {
        TransactionRecord preAuth = getPreAuth();
        long total = 0L;
        // Sums the pre-auth, wherever it sits, and every IncrementalAuth member. Without a
        // pre-auth the list is empty and the result is 0, even if incremental members exist.
        for (Iterator iterator = (preAuth == null ? kotlin.collections.EmptyList.INSTANCE : kotlin.collections.CollectionsKt.plus(kotlin.collections.CollectionsKt.listOf(preAuth), getIncrementalAuths())).iterator(); iterator.hasNext();) {
            TransactionRecord record = (TransactionRecord) iterator.next();
            String amount = record.transAmount;
            Long parsed;
            long value;
            if (amount != null && (parsed = kotlin.text.StringsKt.toLongOrNull(amount)) != null) {
                value = parsed;
            } else {
                value = 0L;
            }
            total += value;
        }
        return total;
    }

    /**
     * Builds a new list on each call, in members order. The representative is never included,
     * because only members are scanned.
     */
    public final ArrayList getIncrementalAuths() {
        ArrayList list = new ArrayList<>();
        Iterator iterator = members.iterator();
        while (iterator.hasNext()) {
            Object member = iterator.next();
            String type = ((TransactionRecord) member).transType;
            if (kotlin.text.StringsKt.equals(type != null ? kotlin.text.StringsKt.trim(type).toString() : null, "IncrementalAuth", true)) {
                list.add(member);
            }
        }
        return list;
    }

    /**
     * An open pre-auth hold (the staffed transaction list's filter): a pre-auth that is neither
     * pending, completed nor voided.
     */
    public final boolean isPreAuthOpen() {
        // A matching void among members does not by itself close the hold here. It only makes
        // isPendingAuth false, so the result then rests on the stored isVoided flag.
        return getPreAuth() != null && getAuthCompletion() == null && !isVoided && !isPendingAuth();
    }

    public final boolean isPendingAuth() {
        TransactionRecord preAuth = getPreAuth();
        if (preAuth == null) {
            return false;
        }
        if (getAuthCompletion() != null) {
            return false;
        }
        if (getHasMatchingVoid()) {
            return false;
        }
        String status = preAuth.status;
        // Pending means the pre-auth's own status trims to "pending" in any case, with no
        // completion and no matching void. A completed or voided pre-auth is never pending,
        // whatever its status says.
        return kotlin.text.StringsKt.equals(status != null ? kotlin.text.StringsKt.trim(status).toString() : null, "pending", true);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RelatedTransactionGroup)) {
            return false;
        }
        RelatedTransactionGroup group = (RelatedTransactionGroup) other;
        TransactionRecord otherRepresentative = group.representative;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.representative, otherRepresentative)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(members, group.members)) {
            return false;
        }
        if (isVoided != group.isVoided) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(voidedTime, group.voidedTime)) {
            return false;
        }
        return true;
    }

    public final boolean getHasMatchingVoid() {
        TransactionRecord preAuth = getPreAuth();
        boolean result = false;
        if (preAuth == null) {
            return false;
        }
        String status = preAuth.status;
        // A pre-auth whose own status is "void" counts as matched without looking at members.
        if (kotlin.text.StringsKt.equals(status != null ? kotlin.text.StringsKt.trim(status).toString() : null, "void", true)) {
            return true;
        }
        String reference = preAuth.transId;
        CharSequence trimmedReference;
        if (reference != null) {
            trimmedReference = kotlin.text.StringsKt.trim(reference).toString();
        } else {
            trimmedReference = null;
        }
        if (trimmedReference == null) {
            trimmedReference = "";
        }
        // A null or blank transId leaves nothing to match members against, so the result is false.
        if (trimmedReference.length() == 0) {
            return false;
        }
        List members = this.members;
        if (!(members instanceof Collection) || !members.isEmpty()) {
            for (TransactionRecord member : (List<TransactionRecord>) members) {
                String type = member.transType;
                String trimmedType;
                if (type != null) {
                    trimmedType = kotlin.text.StringsKt.trim(type).toString();
                } else {
                    trimmedType = null;
                }
                if (trimmedType == null) {
                    trimmedType = "";
                }
                // Only Reversal or AuthVoid members are candidates; all others are skipped.
                if (!trimmedType.equalsIgnoreCase("Reversal") && !trimmedType.equalsIgnoreCase("AuthVoid")) {
                    continue;
                }
                String originalReference = member.oriTransId;
                // The member must point back to this pre-auth. Its trimmed oriTransId has to equal
                // the trimmed transId exactly, and unlike the type checks this comparison is
                // case-sensitive.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(originalReference != null ? kotlin.text.StringsKt.trim(originalReference).toString() : null, trimmedReference)) {
                    continue;
                }
                String originalType = member.oriTransType;
                // A candidate matches if its original type is PreAuth or if it is itself an
                // AuthVoid. So a Reversal with oriTransType "Sale" is skipped, while an AuthVoid
                // with the same value matches.
                if (!kotlin.text.StringsKt.equals(originalType != null ? kotlin.text.StringsKt.trim(originalType).toString() : null, "PreAuth", true)) {
                    String memberType = member.transType;
                    if (!kotlin.text.StringsKt.equals(memberType != null ? kotlin.text.StringsKt.trim(memberType).toString() : null, "AuthVoid", true)) {
                        continue;
                    }
                }
                return true;
            }
        }
        return result;
    }

    public final String getLatestReceipt() {
        TransactionRecord preAuth = getPreAuth();
        // Candidates are the pre-auth and its IncrementalAuths. The greatest createdAt wins, and
        // ties go to the larger id. When both are equal, the earlier element in the list is kept.
        Iterator iterator = (preAuth == null ? kotlin.collections.EmptyList.INSTANCE : kotlin.collections.CollectionsKt.plus(kotlin.collections.CollectionsKt.listOf(preAuth), getIncrementalAuths())).iterator();
        boolean hasNext = iterator.hasNext();
        String none = null;
        Object latest;
        if (!hasNext) {
            latest = null;
        } else {
            latest = iterator.next();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                TransactionRecord current = (TransactionRecord) latest;
                long currentTime = current.createdAt;
                TransactionRecord candidate = (TransactionRecord) next;
                int compared = kotlin.comparisons.ComparisonsKt.compareValues(currentTime, candidate.createdAt);
                if (compared == 0) {
                    compared = kotlin.comparisons.ComparisonsKt.compareValues(current.id, candidate.id);
                }
                if (compared < 0) {
                    latest = next;
                }
            }
        }
        TransactionRecord latestRecord = (TransactionRecord) latest;
        // Null when there is no pre-auth; otherwise the winning record's receiptNo, which may
        // itself be null.
        return latestRecord != null ? latestRecord.receiptNo : none;
    }

    public final TransactionRecord getPreAuth() {
        TransactionRecord representative = this.representative;
        String type = representative.transType;
        Object found = null;
        // The representative is returned when it is the pre-auth. Otherwise the first PreAuth
        // member in list order is returned, or null if there is none.
        if (kotlin.text.StringsKt.equals(type != null ? kotlin.text.StringsKt.trim(type).toString() : null, "PreAuth", true)) {
            return representative;
        }
        Iterator iterator = members.iterator();
        while (iterator.hasNext()) {
            Object member = iterator.next();
            String memberType = ((TransactionRecord) member).transType;
            if (kotlin.text.StringsKt.equals(memberType != null ? kotlin.text.StringsKt.trim(memberType).toString() : null, "PreAuth", true)) {
                found = member;
                break;
            }
        }
        return (TransactionRecord) found;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, so equal groups hash equally. The
        // members contribution depends on element order.
        int i = representative.hashCode() * 31;
        int i1 = ((members.hashCode() + i) * 31 + (isVoided ? 1231 : 1237)) * 31;
        String voidedTime = this.voidedTime;
        return i1 + (voidedTime == null ? 0 : voidedTime.hashCode());
    }

    @Override
    public final String toString() {
        return new StringBuilder("RelatedTransactionGroup(representative=").append(representative)
                .append(", members=").append(members).append(", isVoided=").append(isVoided)
                .append(", voidedTime=").append(voidedTime).append(')').toString();
    }
}
