/*
 * Maps Resource values from a collected flow onto a BuyViewModel, treating each one as Loading,
 * Success or, for any other subtype, a failure. The collector's kind decides which of the view
 * model's state flows and event channels receive the outcome. State flows are replaced through
 * compareAndSet retry loops, and one-off notifications go out through the view model's send-based
 * channels. emit follows the Kotlin suspend convention: it returns the suspension marker when a
 * send suspends, and Unit otherwise. Kinds 0 and 3 report only final outcomes, kind 1 and the
 * default handle comment requests, and kinds 2 and 4 handle sell-detail requests the same way.
 */
package app.buy.collectors;

import com.peltebex.imyanmarmarket.buy.presentation.viewmodels.BuyViewModel;
import com.peltebex.imyanmarmarket.core.domain.model.CommentVO;
import com.peltebex.imyanmarmarket.core.domain.model.SellDetailVO;

import app.common.SpecificErrorResponse;
import app.event.FailedState;
import app.event.SuccessState;
import app.resource.Resource;
import app.resource.Resource.Loading;
import app.resource.Resource.Success;
import app.result.CommentsReloadedEvent;
import app.result.CreatePostError;
import app.result.CreatePostFailure;
import app.result.FailedResult;
import app.result.LoadingEvent;
import app.result.SuccessResult;
import states.CommentFormState;
import states.CommentState;
import app.form.SellPostDetailState;
import states.PostFormState;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The class keeps no mutable state of its own; every write goes through the view model's state
 * flows and channels.
 */
public final class BuyEventCollector implements FlowCollector {
    /**
     * Fixed at construction. The values 0 to 4 choose a specific branch in emit, and any other
     * value, negative ones included, falls into the default comment-update branch.
     */
    public final int kind;

    /**
     * Stores both arguments without checking them, so a null view model only fails once emit
     * reaches a branch that reads from it.
     */
    public BuyEventCollector(BuyViewModel buyViewModel, int i) {
        this.kind = i;
        this.viewModel = buyViewModel;
    }

    /**
     * Owner of every state flow and event channel that emit writes to.
     */
    public final BuyViewModel viewModel;

    /**
     * Casts each emitted value to Resource, so the flow must carry only Resource values; anything
     * else throws ClassCastException. Loading is tested first, then Success, and anything left is
     * handled as a failure. Each send gets the caller's continuation, and if it returns
     * COROUTINE_SUSPENDED that marker is returned at once so the coroutine can resume later;
     * otherwise control reaches the Unit return for the case.
     */
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // kind selects which request's results this collector maps onto the view model
        switch (kind) {
        case 0:
            Resource resource = (Resource) obj;
            // Loading produces no event for this kind, so the status channel hears only final
            // outcomes.
            if (!(resource instanceof Loading)) {
                if (resource instanceof Success) {
                    String str = (String) resource.getData();
                    // A successful response without data still reports success, with an empty
                    // message.
                    if (str == null) {
                        str = "";
                    }
                    Object sendResult = this.viewModel.getStatusEvents().send(new SuccessState(str), continuation);
                    if (sendResult == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                        return sendResult;
                } else {
                    SpecificErrorResponse error = resource.getError();
                    // The error and its message may each be absent. Both collapse to an empty
                    // string, so FailedState never receives null.
                    String str2 = error != null ? error.getMessage() : null;
                    if (str2 == null)
                        str2 = "";
                    Object sendResult = this.viewModel.getStatusEvents().send(new FailedState(str2), continuation);
                    if (sendResult == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                        return sendResult;
                }
            }
            return Unit.INSTANCE;
        case 1:
            Resource resource2 = (Resource) obj;
            if (resource2 instanceof Loading) {
                // The new value does not depend on the current one, so the loop simply sets it.
                // Any comment held before is dropped and the loading flag is turned on.
                MutableStateFlow mutableStateFlow = this.viewModel.getCommentState();
                Object current;
                // retry until the state flow is replaced atomically
                do {
                    current = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(current, new CommentState(null, true, false, null)));
                // The event is sent only after the state is set, so a listener reacting to it
                // already sees the loading state.
                Object sendResult = this.viewModel.getCommentEvents().send(LoadingEvent.INSTANCE, continuation);
                if (sendResult == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                    return sendResult;
            } else if (resource2 instanceof Success) {
                // Success stores the returned comment and clears both flags. The fixed text
                // "Comment posted" sets this apart from the default branch's update message.
                MutableStateFlow mutableStateFlow2 = this.viewModel.getCommentState();
                Object current;
                do {
                    current = mutableStateFlow2.getValue();
                } while (!mutableStateFlow2.compareAndSet(current, new CommentState((CommentVO) resource2.getData(), false, false, null)));
                Object sendResult = this.viewModel.getCommentEvents().send(new SuccessResult("Comment posted"), continuation);
                if (sendResult == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                    return sendResult;
            } else {
                Map map;
                List list;
                Map map2;
                List list2;
                Map map3;
                List list3;
                SpecificErrorResponse error2 = resource2.getError();
                // Reads the first message under buy_id. The chain stops at the first null: a
                // missing error, field map or buy_id entry gives null, and CommentState receives
                // that as its message. For example, errors {buy_id: ["x", "y"]} give "x".
                String str3 = (error2 == null || (map = error2.getErrors()) == null || (list = (List) map.get("buy_id")) == null) ? null : (String) list.get(0);
                MutableStateFlow mutableStateFlow3 = this.viewModel.getCommentState();
                Object current;
                do {
                    current = mutableStateFlow3.getValue();
                } while (!mutableStateFlow3.compareAndSet(current, new CommentState(null, false, true, str3)));
                // The photo's error is the first one under "image", the part the comment's photo
                // is sent as.
                MutableStateFlow mutableStateFlow4 = this.viewModel.getValidationState();
                Object currentForm;
                // Copies the current form, so the entered description and photo stay as they are
                // and only the two error slots change, each null when its key is missing. Because
                // the copy is built from currentForm, a retry after a failed compareAndSet
                // rebuilds from the newer value instead of overwriting it. The cast requires the
                // validation flow to hold a CommentFormState.
                do {
                    currentForm = mutableStateFlow4.getValue();
                } while (!mutableStateFlow4.compareAndSet(currentForm, ((CommentFormState) currentForm).copy(((CommentFormState) currentForm).getDesc(), (error2 == null || (map3 = error2.getErrors()) == null || (list3 = (List) map3.get("description")) == null) ? null : (String) list3.get(0), ((CommentFormState) currentForm).getPhoto(), (error2 == null || (map2 = error2.getErrors()) == null || (list2 = (List) map2.get("image")) == null) ? null : (String) list2.get(0))));
                // The event carries the top-level message, not the field errors, and falls back to
                // an empty string.
                String message = error2 != null ? error2.getMessage() : null;
                Object sendResult = this.viewModel.getCommentEvents().send(new FailedResult(message != null ? message : ""), continuation);
                if (sendResult == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                    return sendResult;
            }
            return Unit.INSTANCE;
        case 2:
            Resource resource3 = (Resource) obj;
            if (resource3 instanceof Loading) {
                // Loading clears the sell detail and sets the loading flag, then announces it with
                // CommentsReloadedEvent.
                MutableStateFlow mutableStateFlow5 = this.viewModel.getSellDetailState();
                Object current;
                do {
                    current = mutableStateFlow5.getValue();
                } while (!mutableStateFlow5.compareAndSet(current, new SellPostDetailState(null, true, false)));
                Object sendResult = this.viewModel.getSellDetailEvents().send(CommentsReloadedEvent.INSTANCE, continuation);
                if (sendResult == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                    return sendResult;
            } else if (resource3 instanceof Success) {
                MutableStateFlow mutableStateFlow6 = this.viewModel.getSellDetailState();
                Object current;
                do {
                    current = mutableStateFlow6.getValue();
                } while (!mutableStateFlow6.compareAndSet(current, new SellPostDetailState((SellDetailVO) resource3.getData(), false, false)));
                Integer uuid;
                // The post's uuid goes into the event, and 0 is sent when the detail or its uuid
                // is null. For example, a uuid of 42 sends CreatePostError(42).
                SellDetailVO sellDetailVO = (SellDetailVO) resource3.getData();
                Object sendResult = this.viewModel.getSellDetailEvents().send(new CreatePostError((sellDetailVO == null || (uuid = sellDetailVO.getUuid()) == null) ? 0 : uuid), continuation);
                if (sendResult == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                    return sendResult;
            } else {
                MutableStateFlow mutableStateFlow7 = this.viewModel.getSellDetailState();
                Object current;
                do {
                    current = mutableStateFlow7.getValue();
                } while (!mutableStateFlow7.compareAndSet(current, new SellPostDetailState(null, false, true)));
                Map map4;
                List list4;
                SpecificErrorResponse error3 = resource3.getError();
                // Only the first description error is read here; this kind ignores any other field
                // errors in the response.
                String str4 = (error3 == null || (map4 = error3.getErrors()) == null || (list4 = (List) map4.get("description")) == null) ? null : (String) list4.get(0);
                MutableStateFlow mutableStateFlow8 = this.viewModel.getPostFormState();
                Object currentForm;
                // Keeps the entered description and replaces only its error, so the text survives
                // a failed submit. The cast requires the post form flow to hold a PostFormState.
                do {
                    currentForm = mutableStateFlow8.getValue();
                } while (!mutableStateFlow8.compareAndSet(currentForm, ((PostFormState) currentForm).copy(((PostFormState) currentForm).getDesc(), str4)));
                // CreatePostFailure carries no message, so the error text reaches the screen only
                // through the post form state.
                Object sendResult = this.viewModel.getSellDetailEvents().send(CreatePostFailure.INSTANCE, continuation);
                if (sendResult == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                    return sendResult;
            }
            return Unit.INSTANCE;
        case 3:
            Resource resource4 = (Resource) obj;
            // Same shape as kind 0, but outcomes go to the action channel as SuccessResult or
            // FailedResult; Loading again sends nothing.
            if (!(resource4 instanceof Loading)) {
                if (resource4 instanceof Success) {
                    String str5 = (String) resource4.getData();
                    if (str5 == null) {
                        str5 = "";
                    }
                    Object sendResult = this.viewModel.getActionEvents().send(new SuccessResult(str5), continuation);
                    if (sendResult == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                        return sendResult;
                } else {
                    SpecificErrorResponse error4 = resource4.getError();
                    String str6 = error4 != null ? error4.getMessage() : null;
                    if (str6 == null)
                        str6 = "";
                    Object sendResult = this.viewModel.getActionEvents().send(new FailedResult(str6), continuation);
                    if (sendResult == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                        return sendResult;
                }
            }
            return Unit.INSTANCE;
        case 4:
            // Handles its Resource exactly as kind 2 does, writing the same sell-detail and post
            // form flows and sending the same events.
            Resource resource5 = (Resource) obj;
            if (resource5 instanceof Loading) {
                MutableStateFlow mutableStateFlow9 = this.viewModel.getSellDetailState();
                Object current;
                do {
                    current = mutableStateFlow9.getValue();
                } while (!mutableStateFlow9.compareAndSet(current, new SellPostDetailState(null, true, false)));
                Object sendResult = this.viewModel.getSellDetailEvents().send(CommentsReloadedEvent.INSTANCE, continuation);
                if (sendResult == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                    return sendResult;
            } else if (resource5 instanceof Success) {
                MutableStateFlow mutableStateFlow10 = this.viewModel.getSellDetailState();
                Object current;
                do {
                    current = mutableStateFlow10.getValue();
                } while (!mutableStateFlow10.compareAndSet(current, new SellPostDetailState((SellDetailVO) resource5.getData(), false, false)));
                Integer uuid2;
                SellDetailVO sellDetailVO2 = (SellDetailVO) resource5.getData();
                Object sendResult = this.viewModel.getSellDetailEvents().send(new CreatePostError((sellDetailVO2 == null || (uuid2 = sellDetailVO2.getUuid()) == null) ? 0 : uuid2), continuation);
                if (sendResult == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                    return sendResult;
            } else {
                MutableStateFlow mutableStateFlow11 = this.viewModel.getSellDetailState();
                Object current;
                do {
                    current = mutableStateFlow11.getValue();
                } while (!mutableStateFlow11.compareAndSet(current, new SellPostDetailState(null, false, true)));
                Map map5;
                List list5;
                SpecificErrorResponse error5 = resource5.getError();
                String str7 = (error5 == null || (map5 = error5.getErrors()) == null || (list5 = (List) map5.get("description")) == null) ? null : (String) list5.get(0);
                MutableStateFlow mutableStateFlow12 = this.viewModel.getPostFormState();
                Object currentForm;
                do {
                    currentForm = mutableStateFlow12.getValue();
                } while (!mutableStateFlow12.compareAndSet(currentForm, ((PostFormState) currentForm).copy(((PostFormState) currentForm).getDesc(), str7)));
                Object sendResult = this.viewModel.getSellDetailEvents().send(CreatePostFailure.INSTANCE, continuation);
                if (sendResult == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                    return sendResult;
            }
            return Unit.INSTANCE;
        default:
            // Reached by every kind other than 0 to 4. Loading and success mirror kind 1, apart
            // from the success message.
            Resource resource6 = (Resource) obj;
            if (resource6 instanceof Loading) {
                MutableStateFlow mutableStateFlow13 = this.viewModel.getCommentState();
                Object current;
                do {
                    current = mutableStateFlow13.getValue();
                } while (!mutableStateFlow13.compareAndSet(current, new CommentState(null, true, false, null)));
                Object sendResult = this.viewModel.getCommentEvents().send(LoadingEvent.INSTANCE, continuation);
                if (sendResult == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                    return sendResult;
            } else if (resource6 instanceof Success) {
                MutableStateFlow mutableStateFlow14 = this.viewModel.getCommentState();
                Object current;
                do {
                    current = mutableStateFlow14.getValue();
                } while (!mutableStateFlow14.compareAndSet(current, new CommentState((CommentVO) resource6.getData(), false, false, null)));
                Object sendResult = this.viewModel.getCommentEvents().send(new SuccessResult("Comment updated"), continuation);
                if (sendResult == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                    return sendResult;
            } else {
                // Unlike kind 1, failure ignores per-field errors. The top-level message, possibly
                // null, becomes both the comment state message and the form's description error.
                SpecificErrorResponse error6 = resource6.getError();
                String errorMessage = error6 != null ? error6.getMessage() : null;
                MutableStateFlow mutableStateFlow15 = this.viewModel.getCommentState();
                Object current;
                do {
                    current = mutableStateFlow15.getValue();
                } while (!mutableStateFlow15.compareAndSet(current, new CommentState(null, false, true, errorMessage)));
                MutableStateFlow mutableStateFlow16 = this.viewModel.getValidationState();
                Object currentForm;
                // The photo error is copied from the current form, so one set by an earlier
                // failure stays in place.
                do {
                    currentForm = mutableStateFlow16.getValue();
                } while (!mutableStateFlow16.compareAndSet(currentForm, ((CommentFormState) currentForm).copy(((CommentFormState) currentForm).getDesc(), error6 != null ? error6.getMessage() : null, ((CommentFormState) currentForm).getPhoto(), ((CommentFormState) currentForm).getPhotoError())));
                String failureMessage = error6 != null ? error6.getMessage() : null;
                // Falls back to an empty string so FailedResult never receives null.
                Object sendResult = this.viewModel.getCommentEvents().send(new FailedResult(failureMessage != null ? failureMessage : ""), continuation);
                if (sendResult == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                    return sendResult;
            }
            return Unit.INSTANCE;
        }
    }
}
