/*
 * Holds direct references to the views of a chat screen that carries a rating panel, found once by
 * id so that callers need no repeated lookups. The static bind method takes an already inflated
 * root and looks up each required child in a fixed order. If an id cannot be found, it throws a
 * NullPointerException naming the first such id. Only when every lookup succeeds does it call the
 * constructor, which stores the references in final fields. The rating confirmation block is
 * resolved in two stages: its container is found under the root, and its own children are then
 * searched inside that container and wrapped in an AttachmentBinding. getRoot hands back the root
 * LinearLayout.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.melvinia.beacon.internal.presentation.common.widget.AgentsView;
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView;
import com.melvinia.beacon.internal.presentation.common.widget.EndedView;
import com.melvinia.beacon.internal.presentation.common.widget.ErrorView;
import com.melvinia.beacon.internal.presentation.common.widget.chat.ChatComposerBottomBar;
import com.melvinia.beacon.ui.R;

import app.binding.AttachmentBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each field is final and assigned once in the constructor, so an instance keeps pointing at the
 * views of the tree it was built from. Inflating the layout again needs a new call to bind, and an
 * old instance should not be reused for the new tree.
 */
public final class ChatRatingViewBinding implements ViewBinding {
    /**
     * Looked up under R.id.assignedAgent, not an id spelled like the field, so searching the
     * layout for the field name will not find it. Renaming that id means changing the lookup in
     * bind.
     */
    @NonNull
    public final AvatarView assignedAgentAvatar;
    @NonNull
    public final TextView assignedAgentName;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final Button btnDone;
    @NonNull
    public final ImageView btnExit;
    @NonNull
    public final Button btnNoThanks;
    /**
     * bind casts the found view to ChatComposerBottomBar, so the layout must place that class, or
     * a subclass, under R.id.chatBottomBar; any other widget there fails with ClassCastException.
     */
    @NonNull
    public final ChatComposerBottomBar chatBottomBar;
    @NonNull
    public final EndedView chatEndedView;
    @NonNull
    public final RecyclerView chatHistoryRecycler;
    @NonNull
    public final ErrorView chatMessageErrorView;
    /**
     * The cast in bind requires the view under R.id.chatMotionLayout to be a MotionLayout. The
     * root that contains it is a separate LinearLayout.
     */
    @NonNull
    public final MotionLayout chatMotionLayout;
    /**
     * A second AvatarView, separate from assignedAgentAvatar and found under its own id, so
     * setting an image on one leaves the other unchanged.
     */
    @NonNull
    public final AvatarView chatRatingAssignedAgent;
    /**
     * Stored as a plain View because bind applies no cast for this id: any widget type placed
     * there is accepted, and callers needing a narrower type must cast it themselves.
     * draggableArea, feedbackDivider and headerCollapsibleSection are held the same way.
     */
    @NonNull
    public final View chatRatingViewBackground;
    @NonNull
    public final CoordinatorLayout chatSnackCoordinator;
    @NonNull
    public final View draggableArea;
    @NonNull
    public final View feedbackDivider;
    @NonNull
    public final AgentsView headerAvatars;
    @NonNull
    public final View headerCollapsibleSection;
    @NonNull
    public final ImageView headerCurvedSection;
    /**
     * negativeRating, neutralRating and positiveRating are three separate LottieAnimationView
     * instances under three ids. bind checks them in that order, so when several are absent the
     * error names negativeRating first.
     */
    @NonNull
    public final LottieAnimationView negativeRating;
    @NonNull
    public final LottieAnimationView neutralRating;
    @NonNull
    public final LottieAnimationView positiveRating;
    /**
     * Not a view but a nested binding over the subviews of the R.id.ratingConfirmationView
     * container, built inside bind from that container's button, message and title. The icon found
     * there is only checked for presence and is not part of it.
     */
    @NonNull
    public final AttachmentBinding ratingConfirmationBinding;
    /**
     * Only found and held here; bind sets no text on it, so any count it shows has to be written
     * by code using the binding.
     */
    @NonNull
    public final TextView ratingFeedbackCharCount;
    /**
     * The editable feedback field and ratingFeedbackReadOnly are both required and both kept, so
     * both exist in the tree at once. Nothing here decides which one is visible.
     */
    @NonNull
    public final EditText ratingFeedbackEditMode;
    @NonNull
    public final TextView ratingFeedbackReadOnly;
    @NonNull
    public final TextView ratingViewTitle;
    /**
     * title, subtitle1, ratingViewTitle and assignedAgentName are all TextViews, so the compiler
     * cannot catch two of them being swapped in the constructor call.
     */
    @NonNull
    public final TextView subtitle1;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView toolbarHeader;
    /**
     * The LinearLayout that was passed to bind as view. Every other View field was found by
     * searching below it.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Stores each argument as given without checking it. The NonNull marks are annotations only
     * and do not reject null at run time, so any caller other than bind must pass real views
     * itself. Argument order matches the field order, except that rootView comes first.
     */
    public ChatRatingViewBinding(@NonNull LinearLayout rootView, @NonNull AvatarView assignedAgentAvatar, @NonNull TextView assignedAgentName, @NonNull ImageView btnBack, @NonNull Button btnDone, @NonNull ImageView btnExit, @NonNull Button btnNoThanks, @NonNull ChatComposerBottomBar chatBottomBar, @NonNull EndedView chatEndedView, @NonNull RecyclerView chatHistoryRecycler, @NonNull ErrorView chatMessageErrorView, @NonNull MotionLayout chatMotionLayout, @NonNull AvatarView chatRatingAssignedAgent, @NonNull View chatRatingViewBackground, @NonNull CoordinatorLayout chatSnackCoordinator, @NonNull View draggableArea, @NonNull View feedbackDivider, @NonNull AgentsView headerAvatars, @NonNull View headerCollapsibleSection, @NonNull ImageView headerCurvedSection, @NonNull LottieAnimationView negativeRating, @NonNull LottieAnimationView neutralRating, @NonNull LottieAnimationView positiveRating, @NonNull AttachmentBinding ratingConfirmationBinding, @NonNull TextView ratingFeedbackCharCount, @NonNull EditText ratingFeedbackEditMode, @NonNull TextView ratingFeedbackReadOnly, @NonNull TextView ratingViewTitle, @NonNull TextView subtitle1, @NonNull TextView title, @NonNull ImageView toolbarHeader) {
        this.rootView = rootView;
        this.assignedAgentAvatar = assignedAgentAvatar;
        this.assignedAgentName = assignedAgentName;
        this.btnBack = btnBack;
        this.btnDone = btnDone;
        this.btnExit = btnExit;
        this.btnNoThanks = btnNoThanks;
        this.chatBottomBar = chatBottomBar;
        this.chatEndedView = chatEndedView;
        this.chatHistoryRecycler = chatHistoryRecycler;
        this.chatMessageErrorView = chatMessageErrorView;
        this.chatMotionLayout = chatMotionLayout;
        this.chatRatingAssignedAgent = chatRatingAssignedAgent;
        this.chatRatingViewBackground = chatRatingViewBackground;
        this.chatSnackCoordinator = chatSnackCoordinator;
        this.draggableArea = draggableArea;
        this.feedbackDivider = feedbackDivider;
        this.headerAvatars = headerAvatars;
        this.headerCollapsibleSection = headerCollapsibleSection;
        this.headerCurvedSection = headerCurvedSection;
        this.negativeRating = negativeRating;
        this.neutralRating = neutralRating;
        this.positiveRating = positiveRating;
        this.ratingConfirmationBinding = ratingConfirmationBinding;
        this.ratingFeedbackCharCount = ratingFeedbackCharCount;
        this.ratingFeedbackEditMode = ratingFeedbackEditMode;
        this.ratingFeedbackReadOnly = ratingFeedbackReadOnly;
        this.ratingViewTitle = ratingViewTitle;
        this.subtitle1 = subtitle1;
        this.title = title;
        this.toolbarHeader = toolbarHeader;
    }

    /**
     * Resolves every required id under view in one fixed order, with each step nested inside the
     * success of the one before. It returns a binding only when all of them are found. The ids of
     * the Space, Guideline and handle views, and of the confirmation icon, are checked for
     * presence but not stored. A missing id ends in a NullPointerException whose message carries
     * that id's resource name. A view of the wrong type ends instead in a ClassCastException from
     * the cast.
     */
    @NonNull
    public static ChatRatingViewBinding bind(@NonNull View view) {
        // i is overwritten before each lookup and never after a failure. So when a check fails,
        // control falls out of the nesting with i still holding the id that was not found, and the
        // throw at the end reports it.
        int i = R.id.assignedAgent;
        // The cast runs before the null check. A view that exists under the id but has another
        // type therefore throws ClassCastException here rather than reaching the missing-view
        // message.
        AvatarView assignedAgentAvatar = (AvatarView) ViewBindings.findChildViewById(view, i);
        if (assignedAgentAvatar != null) {
            i = R.id.assignedAgentName;
            TextView assignedAgentName = (TextView) ViewBindings.findChildViewById(view, i);
            if (assignedAgentName != null) {
                i = R.id.bottomAnchor;
                // bottomAnchor and bottomPadding are only required to exist. The Space result is
                // compared with null and then dropped, so the binding has no field for either.
                if (((Space) ViewBindings.findChildViewById(view, i)) != null) {
                    i = R.id.bottomPadding;
                    if (((Space) ViewBindings.findChildViewById(view, i)) != null) {
                        i = R.id.btnBack;
                        ImageView btnBack = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (btnBack != null) {
                            i = R.id.btnDone;
                            Button btnDone = (Button) ViewBindings.findChildViewById(view, i);
                            if (btnDone != null) {
                                i = R.id.btnExit;
                                ImageView btnExit = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (btnExit != null) {
                                    i = R.id.btnNoThanks;
                                    Button btnNoThanks = (Button) ViewBindings.findChildViewById(view, i);
                                    if (btnNoThanks != null) {
                                        i = R.id.chatBottomBar;
                                        ChatComposerBottomBar chatBottomBar = (ChatComposerBottomBar) ViewBindings.findChildViewById(view, i);
                                        if (chatBottomBar != null) {
                                            i = R.id.chatEndedView;
                                            EndedView chatEndedView = (EndedView) ViewBindings.findChildViewById(view, i);
                                            if (chatEndedView != null) {
                                                i = R.id.chatHistoryRecycler;
                                                RecyclerView chatHistoryRecycler = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                                if (chatHistoryRecycler != null) {
                                                    i = R.id.chatMessageErrorView;
                                                    ErrorView chatMessageErrorView = (ErrorView) ViewBindings.findChildViewById(view, i);
                                                    if (chatMessageErrorView != null) {
                                                        i = R.id.chatMotionLayout;
                                                        MotionLayout chatMotionLayout = (MotionLayout) ViewBindings.findChildViewById(view, i);
                                                        if (chatMotionLayout != null) {
                                                            i = R.id.chatRatingAssignedAgent;
                                                            AvatarView chatRatingAssignedAgent = (AvatarView) ViewBindings.findChildViewById(view, i);
                                                            if (chatRatingAssignedAgent != null) {
                                                                i = R.id.chatRatingViewBackground;
                                                                View chatRatingViewBackground = ViewBindings.findChildViewById(view, i);
                                                                if (chatRatingViewBackground != null) {
                                                                    i = R.id.chatSnackCoordinator;
                                                                    CoordinatorLayout chatSnackCoordinator = (CoordinatorLayout) ViewBindings.findChildViewById(view, i);
                                                                    if (chatSnackCoordinator != null) {
                                                                        i = R.id.draggableArea;
                                                                        View draggableArea = ViewBindings.findChildViewById(view, i);
                                                                        if (draggableArea != null) {
                                                                            i = R.id.feedbackDivider;
                                                                            View feedbackDivider = ViewBindings.findChildViewById(view, i);
                                                                            if (feedbackDivider != null) {
                                                                                i = R.id.guidelineChatRatingBottom;
                                                                                // The three guidelines and the handle image below
                                                                                // are presence checks only, like the Space checks.
                                                                                // Removing any of them from the layout makes bind
                                                                                // throw even though no field would use it.
                                                                                if (((Guideline) ViewBindings.findChildViewById(view, i)) != null) {
                                                                                    i = R.id.guidelineChatRatingEnd;
                                                                                    if (((Guideline) ViewBindings.findChildViewById(view, i)) != null) {
                                                                                        i = R.id.guidelineChatRatingStart;
                                                                                        if (((Guideline) ViewBindings.findChildViewById(view, i)) != null) {
                                                                                            i = R.id.handle;
                                                                                            if (((ImageView) ViewBindings.findChildViewById(view, i)) != null) {
                                                                                                i = R.id.headerAvatars;
                                                                                                AgentsView headerAvatars = (AgentsView) ViewBindings.findChildViewById(view, i);
                                                                                                if (headerAvatars != null) {
                                                                                                    i = R.id.headerCollapsibleSection;
                                                                                                    View headerCollapsibleSection = ViewBindings.findChildViewById(view, i);
                                                                                                    if (headerCollapsibleSection != null) {
                                                                                                        i = R.id.headerCurvedSection;
                                                                                                        ImageView headerCurvedSection = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                                        if (headerCurvedSection != null) {
                                                                                                            i = R.id.negativeRating;
                                                                                                            LottieAnimationView negativeRating = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                                                                                                            if (negativeRating != null) {
                                                                                                                i = R.id.neutralRating;
                                                                                                                LottieAnimationView neutralRating = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                                                                                                                if (neutralRating != null) {
                                                                                                                    i = R.id.positiveRating;
                                                                                                                    LottieAnimationView positiveRating = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                                                                                                                    if (positiveRating != null) {
                                                                                                                        i = R.id.ratingConfirmationView;
                                                                                                                        // The confirmation container is first taken as a
                                                                                                                        // plain View and becomes the search root for its own
                                                                                                                        // children. It is cast to ConstraintLayout only when
                                                                                                                        // the nested binding is built. If the container
                                                                                                                        // itself is absent, i already holds its id and the
                                                                                                                        // final throw reports it.
                                                                                                                        View ratingConfirmationView = ViewBindings.findChildViewById(view, i);
                                                                                                                        if (ratingConfirmationView != null) {
                                                                                                                            // A second counter, confirmationId, tracks lookups
                                                                                                                            // inside the container so that i keeps its last
                                                                                                                            // root-level id. The throw for this section reads
                                                                                                                            // confirmationId and names it through the
                                                                                                                            // container's resources.
                                                                                                                            int confirmationId = R.id.ratingConfirmationButton;
                                                                                                                            Button ratingConfirmationButton = (Button) ViewBindings.findChildViewById(ratingConfirmationView, confirmationId);
                                                                                                                            if (ratingConfirmationButton != null) {
                                                                                                                                confirmationId = R.id.ratingConfirmationIcon;
                                                                                                                                // The icon must exist but is not passed on; only the
                                                                                                                                // button, message and title reach AttachmentBinding.
                                                                                                                                if (((ImageView) ViewBindings.findChildViewById(ratingConfirmationView, confirmationId)) != null) {
                                                                                                                                    confirmationId = R.id.ratingConfirmationMessage;
                                                                                                                                    TextView ratingConfirmationMessage = (TextView) ViewBindings.findChildViewById(ratingConfirmationView, confirmationId);
                                                                                                                                    if (ratingConfirmationMessage != null) {
                                                                                                                                        confirmationId = R.id.ratingConfirmationTitle;
                                                                                                                                        TextView ratingConfirmationTitle = (TextView) ViewBindings.findChildViewById(ratingConfirmationView, confirmationId);
                                                                                                                                        if (ratingConfirmationTitle != null) {
                                                                                                                                            // The cast to ConstraintLayout throws
                                                                                                                                            // ClassCastException if the container has another
                                                                                                                                            // type, even though all its children were already
                                                                                                                                            // found. The literal 2 is the last constructor
                                                                                                                                            // argument and is not used by bind in any other way.
                                                                                                                                            AttachmentBinding ratingConfirmationBinding = new AttachmentBinding((ConstraintLayout) ratingConfirmationView, ratingConfirmationButton, ratingConfirmationMessage, ratingConfirmationTitle, 2);
                                                                                                                                            // Lookups return to the root view here, reusing i. A
                                                                                                                                            // failure from this point on falls to the throw
                                                                                                                                            // placed right after the confirmation block's
                                                                                                                                            // braces, not to the last throw in the method, but
                                                                                                                                            // both build the same message format.
                                                                                                                                            i = R.id.ratingFeedbackCharCount;
                                                                                                                                            TextView ratingFeedbackCharCount = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                            if (ratingFeedbackCharCount != null) {
                                                                                                                                                i = R.id.ratingFeedbackEditMode;
                                                                                                                                                EditText ratingFeedbackEditMode = (EditText) ViewBindings.findChildViewById(view, i);
                                                                                                                                                if (ratingFeedbackEditMode != null) {
                                                                                                                                                    i = R.id.ratingFeedbackReadOnly;
                                                                                                                                                    TextView ratingFeedbackReadOnly = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                    if (ratingFeedbackReadOnly != null) {
                                                                                                                                                        i = R.id.ratingViewTitle;
                                                                                                                                                        TextView ratingViewTitle = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                        if (ratingViewTitle != null) {
                                                                                                                                                            i = R.id.subtitle1;
                                                                                                                                                            TextView subtitle1 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                            if (subtitle1 != null) {
                                                                                                                                                                i = R.id.title;
                                                                                                                                                                TextView title = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                if (title != null) {
                                                                                                                                                                    i = R.id.toolbarHeader;
                                                                                                                                                                    ImageView toolbarHeader = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                    if (toolbarHeader != null) {
                                                                                                                                                                        i = R.id.topSpacing;
                                                                                                                                                                        // topSpacing is the last presence check. If it, or
                                                                                                                                                                        // any check after the confirmation block, fails, the
                                                                                                                                                                        // AttachmentBinding built above is discarded,
                                                                                                                                                                        // because bind never returns a partly filled
                                                                                                                                                                        // binding.
                                                                                                                                                                        if (((Space) ViewBindings.findChildViewById(view, i)) != null) {
                                                                                                                                                                            // The root is cast to LinearLayout only here, so a
                                                                                                                                                                            // root of another type passes every child lookup and
                                                                                                                                                                            // then fails with ClassCastException. Arguments
                                                                                                                                                                            // follow the constructor's order exactly; swapping
                                                                                                                                                                            // two of the same type would compile but bind the
                                                                                                                                                                            // wrong views.
                                                                                                                                                                            return new ChatRatingViewBinding((LinearLayout) view, assignedAgentAvatar, assignedAgentName, btnBack, btnDone, btnExit, btnNoThanks, chatBottomBar, chatEndedView, chatHistoryRecycler, chatMessageErrorView, chatMotionLayout, chatRatingAssignedAgent, chatRatingViewBackground, chatSnackCoordinator, draggableArea, feedbackDivider, headerAvatars, headerCollapsibleSection, headerCurvedSection, negativeRating, neutralRating, positiveRating, ratingConfirmationBinding, ratingFeedbackCharCount, ratingFeedbackEditMode, ratingFeedbackReadOnly, ratingViewTitle, subtitle1, title, toolbarHeader);
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                            // a view after the confirmation section is missing from the root view
                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                            // a view is missing inside the rating confirmation layout
                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(ratingConfirmationView.getResources().getResourceName(confirmationId)));
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup from assignedAgent through ratingConfirmationView fails. For
        // example, if everything up to btnBack is found but btnDone is absent, i was last set to
        // R.id.btnDone and its branch is skipped. The message then ends with the resource name for
        // btnDone, which getResourceName gives in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns the root LinearLayout stored at construction, which is the view that holds the whole
     * layout rather than any single child field.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
