/*
 * Prefills the create-buy-post description from a loaded post, writing it to the field and
 * submitting it to buyViewModel so both hold the same text.
 */
package app.buy.ui

import com.peltebex.imyanmarmarket.buy.presentation.fragments.CreateBuyPostFragment
import app.result.DescriptionChangedState
import app.form.SellPostDetailState as SellDetailState

class CreateBuyPostPrefill(private val fragment: CreateBuyPostFragment) : suspend (SellDetailState) -> Unit {

    override suspend fun invoke(state: SellDetailState) {
        state.sellPostDetail?.let {
            fragment.binding!!.apply {
                description.setText(it.description)
            }
            // A null description is submitted as an empty string. A state without post detail
            // changes nothing.
            fragment.buyViewModel.submit(DescriptionChangedState(it.description ?: "" ))
        }
    }

}
