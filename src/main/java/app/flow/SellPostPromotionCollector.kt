/*
 * Reacts to sell events for the create-sell-post fragment, clearing its loading state first. A
 * SellIdEvent on a promotion form fetches the post by id with a bearer token, then suspends until
 * the detail state carries a non-blank promotion start date. It passes that date to
 * handlePromotionResult, while a non-promotion form passes an empty date straight away. A Failed
 * event shows its message as a toast and, the first time only, starts lifecycle-bound collection
 * of the form state.
 */
package app.flow

import android.util.Log
import android.widget.Toast
import app.events.Failed
import app.events.SellEvent
import app.events.SellIdEvent
import app.flow2.FlowExtensions.observe as collectInLifecycle
import app.flow.FormErrorUpdater as SellPostCollector
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull

class SellPostPromotionCollector(val fragment: CreateSellPostFragment) :
    suspend (SellEvent) -> Unit {
    /**
     * Stays true once set, so later failures reuse the collector started on the first one instead
     * of adding another.
     */
    private var formStateCollectorStarted = false

    override suspend fun invoke(sellEvent: SellEvent) {
        if (sellEvent is SellIdEvent) {
            fragment.setLoading(false)

            // Takes the form state's current snapshot at event time and does not wait for a later
            // update.
            val formState = fragment.getSellViewModel().postFormState.asStateFlow().value

            if (formState.isPromotion == "on") {
                // Get token
                val coreViewModel = fragment.coreViewModel
                val token = "Bearer ${coreViewModel.accessToken.asStateFlow().value}"

                // Fetch sell detail to get promotion start date
                fragment.getSellViewModel().fetchPostById(sellEvent.sellID, token)

                // Wait for sell detail with promotion
                val sellDetailState = fragment.getSellViewModel().imageState.asStateFlow()
                    .filter { detailState ->
                        val startDate = detailState.sellPostDetail?.promotion?.startDate
                        // A detail state whose start date is null, empty or whitespace-only is
                        // skipped, so invoke stays suspended until a usable date appears.
                        startDate != null && !startDate.isBlank()
                    }
                    .firstOrNull()

                if (sellDetailState != null) {
                    var finalPromotionStartDate: String =
                        sellDetailState.sellPostDetail?.promotion?.startDate ?: ""
                    Log.d("PromotionDebug", "Final Promotion Start Date: $finalPromotionStartDate")

                    // Use the promotion start date now available in sellDetailState
                    CreateSellPostFragment.Companion.handlePromotionResult(
                        fragment,
                        sellEvent.sellID,
                        finalPromotionStartDate
                    )
                }
            } else {
                // Not a promotion, use empty date
                CreateSellPostFragment.Companion.handlePromotionResult(
                    fragment,
                    sellEvent.sellID,
                    ""
                )
            }
        } else if (sellEvent is Failed) {
            fragment.setLoading(false)
            // On the first failure, form-state collection starts with SellPostCollector, tied to
            // the fragment's lifecycle.
            if (!formStateCollectorStarted) {
                // Set before collection starts, so the guard already holds by the time the
                // collector is registered.
                formStateCollectorStarted = true
                collectInLifecycle(
                    fragment,
                    fragment.getSellViewModel().postFormState.asStateFlow(),
                    SellPostCollector(fragment)::invoke
                )
            }
            // requireContext throws IllegalStateException if the fragment is no longer attached
            // when the failure arrives.
            Toast.makeText(fragment.requireContext(), sellEvent.errorMsg, Toast.LENGTH_SHORT).show()
        }
    }
}
