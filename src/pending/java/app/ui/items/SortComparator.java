/*
 * Orders many unrelated types with one Comparator. The order value chosen at construction picks a
 * case, and compare casts both arguments to that case's type, so an argument of another type
 * throws ClassCastException. Most cases compare one field through x1_2.l; others use subtraction,
 * Integer.compare, natural order or a multi-key rule. Cases 20 and 21 pass their arguments in
 * reverse. Any order outside 0 to 28 falls to the date comparison in the default branch.
 */
package app.ui.items;

import android.view.View;

import androidx.core.view.p0_2;
import androidx.core.view.x0_2;
import androidx.datastore.preferences.protobuf.x1_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.b0_2;
import androidx.recyclerview.widget.r_2;

import com.evberio.hey.library.origin.feature.bridge.NavButton;
import com.evberio.hey.library.origin.feature.bridge.Record;
import com.evberio.hey.library.origin.models.database.Posting;
import com.evberio.hey.library.origin.models.database.PostingBubbleUpSchedule;
import com.melvinia.beacon.internal.domain.model.ConversationThread;
import com.melvinia.beacon.internal.domain.model.TranscriptEvent;

import app.models.BoxUpdatesChannel;
import ranking.RankedEntry;
import sorting.OrderedEntry;
import utils.PostingIdUtils;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.text.n_2;
import kotlin.text.u_2;

import okio.internal.j_2;

import org.threeten.bp.OffsetDateTime;

/**
 * Holds only the final order field, so one instance can be reused across sorts.
 */
public final class SortComparator implements Comparator {
    public final int order;
    public SortComparator(int order) {
        this.order = order;
    }
    @Override
    public final int compare(Object left, Object right) {
        int value = this.order;
        int r = 1;
        switch (value) {

            // Sorts Field objects by the number u_2.R yields from n_2.u0 applied to the name with
            // "f$". When that number is null, the field is keyed as Integer.MAX_VALUE, the largest
            // possible int.
            case 0: {
                Field f1 = (Field)left;
                Field f2 = (Field)  right;
                Integer ord1 = u_2.R(n_2.u0(f1.getName(), "f$"));
                int order1 = ord1 != null ? ord1.intValue() : Integer.MAX_VALUE;
                Integer ord2 = u_2.R(n_2.u0(f2.getName(), "f$"));
                int order2 = ord2 != null ? ord2.intValue() : Integer.MAX_VALUE;
                return x1_2.l(order1, order2);
            }

            // The view with the higher p0_2.g value comes first: values 4f and 2f give -1, so the
            // 4f view precedes. Equal values, and any pair involving NaN, return 0 because neither
            // comparison holds.
            case 1: {
                View v1 = (View)left;
                View v2 = (View)right;
                WeakHashMap weakMap = x0_2.a;
                float z1 = p0_2.g(v1);
                float z2 = p0_2.g(v2);
                if (z1 > z2) {
                    return -1;
                }
                else if (z1 < z2) {
                    return 1;
                }
                else{
                    return 0;
                }
            }

            // Sorts ascending by a using subtraction: a values of 3 and 5 give -2.
            case 2: {
                r_2 c1 = (r_2)left;
                r_2 c2 =  (r_2) right;
                return c1.a - c2.a;
            }



            // Applies a three-level rule. Entries whose d is non-null come before those with a
            // null d. When both a flags match, the larger b comes first, then the smaller c. When
            // the a flags differ, the entry with a true comes first.
            case 3: {
                b0_2 entry1 = (b0_2)left;
                b0_2 entry2 = (b0_2) right;
                RecyclerView r1 = entry1.d;
                boolean b = r1 == null ? true : false;
                RecyclerView r2 = entry2.d;
                if(b != (r2==null ? true : false)) {
                    return r1 == null ? 1 : -1;
                }
                else if (entry1.a == entry2.a) {
                    // Reversed subtraction makes b descending: b values of 5 and 2 give 2 - 5 =
                    // -3, so the entry with 5 sorts first.
                    r = entry2.b - entry1.b;
                    if (r != 0) {
                        return r;
                    }
                    // Ties on b fall to c in ascending order, and an equal c leaves the pair
                    // equal.
                    r = entry1.c - entry2.c;
                    if (r != 0) {
                        return r;
                    }
                    else{
                        return 0;
                    }
                }
                else if (entry1.a == true) {
                    return -1;
                }
                else{
                    return 1;
                }

            }

            // Cases 4 and 5 are identical and order entries by their Integer key. A non-Integer
            // key throws ClassCastException.
            case 4: {
                return x1_2.l((Integer)((Map.Entry)left).getKey(), (Integer)((Map.Entry)right).getKey());
            }
            case 5: {
                return x1_2.l((Integer)((Map.Entry)left).getKey(), (Integer)((Map.Entry)right).getKey());
            }

            case 6: {
                return x1_2.l(((androidx.room.util.c_2)left).a, ((androidx.room.util.c_2)right).a);
            }

            case 7: {
                return x1_2.l(((androidx.room.util.e_2)left).a, ((androidx.room.util.e_2)right).a);
            }

            // Sorts ascending by b using subtraction, like case 2.
            case 8: {
                androidx.viewpager.widget.f_2 x1 = (androidx.viewpager.widget.f_2)left;
                androidx.viewpager.widget.f_2 x2 = (androidx.viewpager.widget.f_2)right;
                return (x1).b - (x2).b;
            }

            case 9: {
                return x1_2.l(((BoxUpdatesChannel)left).boxId, ((BoxUpdatesChannel)right).boxId);
            }

            // Cases 10 through 16 all order a Posting by observedAt in the same way, so keep them
            // in step when changing one.
            case 10:{
                return x1_2.l(((Posting)left).observedAt, ((Posting)right).observedAt);
            }

            case 11:{
                return x1_2.l(((Posting)left).observedAt, ((Posting)right).observedAt);
            }

            case 12:{
                return x1_2.l(((Posting)left).observedAt, ((Posting)right).observedAt);
            }

            case 13: {
                return x1_2.l(((Posting)left).observedAt, ((Posting)right).observedAt);
            }

            case 14: {
                return x1_2.l(((Posting)left).observedAt, ((Posting)right).observedAt);
            }

            case 15: {
                return x1_2.l(((Posting)left).observedAt, ((Posting)right).observedAt);
            }

            case 16: {
               return x1_2.l(((Posting)left).observedAt, ((Posting)right).observedAt);
            }

            // A Posting without a schedule contributes null, which is passed straight to x1_2.l
            // rather than being filtered out.
            case 17: {
                PostingBubbleUpSchedule schedule1 = ((Posting)left).bubbleUpSchedule;
                String s1 = schedule1 != null ? schedule1.bubbleUpAt : null;
                PostingBubbleUpSchedule schedule2 = ((Posting)right).bubbleUpSchedule;
                String s2 = schedule2 != null ? schedule2.bubbleUpAt : null;
                return x1_2.l(s1, s2);
            }

            case 18: {
                return x1_2.l(((NavButton)left).data.position, ((NavButton)right).data.position);
            }

            case 19: {
                return x1_2.l(((Record) left).label, ((Record) right).label);
            }
            // The arguments are swapped, right before left, which reverses what x1_2.l gives for
            // createdAt. Case 21 does the same for TranscriptEvent.
            case 20: {
                return x1_2.l(((ConversationThread) right).getCreatedAt(),((ConversationThread) left).getCreatedAt());
            }
            case 21: {
                return x1_2.l(((TranscriptEvent) right).getCreatedAt(),((TranscriptEvent) left).getCreatedAt());
            }

            // Uses natural ordering, so both values must be mutually Comparable.
            case 22: {
                Comparable c1 = (Comparable)left;
                Comparable c2 =  (Comparable) right;
                return c1.compareTo(c2);
            }

            // Sorts ascending by order using subtraction; case 24 uses Integer.compare on rank
            // instead.
            case 23: {
                OrderedEntry p1 = (OrderedEntry)left;
                OrderedEntry p2 = (OrderedEntry) right;
                return p1.order - p2.order;
            }

            case 24: {
                RankedEntry p1 = (RankedEntry)left;
                RankedEntry p2 = (RankedEntry) right;
                return Integer.compare(p1.rank, p2.rank);
            }

            // Cases 25 to 27 each compare one field through x1_2.l.
            case 25:
                return x1_2.l(((io.sentry.android.replay.g_2)left).b, ((io.sentry.android.replay.g_2) right).b);
            case 26:
                return x1_2.l(((io.sentry.rrweb.b_2)left).b, ((io.sentry.rrweb.b_2)right).b);
            case 27:
                return x1_2.l(((j_2)left).a, ((j_2)right).a);
            case 28: {
                // toEpochSecond folds in the offset, so two values at the same instant in
                // different offsets pass identical numbers to both compare calls.
                OffsetDateTime o1 = (OffsetDateTime)left;
                OffsetDateTime o2 = (OffsetDateTime)right;
                // Seconds first, nanos break ties
                int bySeconds = PostingIdUtils.compare(o1.toEpochSecond(), o2.toEpochSecond());
                return bySeconds == 0 ? PostingIdUtils.compare(o1.getNano(), o2.getNano()) : bySeconds;
            }
            // Catches any order outside 0 to 28, for example 29 or -1. Both arguments must be b_2
            // and are ordered by toEpochDay alone.
            default: {
                org.threeten.bp.chrono.b_2 date1 = (org.threeten.bp.chrono.b_2)left;
                org.threeten.bp.chrono.b_2 date2 = (org.threeten.bp.chrono.b_2)right;
                return PostingIdUtils.compare(date1.toEpochDay(), date2.toEpochDay());
            }
        }

    }}
