/*
 * Keeps a list of condition ids, shared by the three condition checkboxes of the filter sheet, in
 * step with those checkboxes, and sends the whole list to the fragment's view model after each
 * change. Each listener is bound to one checkbox by mode, which picks both the id and the checkbox
 * whose text labels every entry. The caller owns the list and must seed it with the ids already
 * checked before attaching the listeners, so that re-checking a seeded box is ignored instead of
 * adding a duplicate.
 */
package app.search

import android.widget.CompoundButton

import bindings.FilterBottomSheetBinding
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import conditions.ConditionVO
import app.event.ConditionsChanged

/**
 * Adds or removes one condition id in [conditionList] and runs the search again with the
 * conditions that are left, all labelled with the text of the checkbox that changed.
 */
class ConditionCheckListener(val conditionList:ArrayList<Int>, val fragment: SearchFragment, val dialogBinding: FilterBottomSheetBinding, val mode:Int):CompoundButton.OnCheckedChangeListener {

    /**
     * Both branches rebuild the condition list from scratch out of the whole shared list, not just
     * the changed id, so the search always receives every selected condition. Example: with the
     * list holding [1], checking cbCondition3 gives [1, 3] and two ConditionVO entries, both
     * labelled with cbCondition3's text.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        // Mode 0 maps to id 3 and cbCondition3, mode 1 to id 1 and cbCondition1, and any other
        // mode to id 2 and cbCondition2.
        when(mode){


            0->{
                val item = 3
                with(dialogBinding){
                    val selectedTextView = cbCondition3
                    val conditionSearchList:MutableList<ConditionVO>
                    val conditionChanged:ConditionsChanged

                    if (isChecked) {
                        // An id that is already present means nothing changed, so this returns
                        // early and no search is run.
                        if (conditionList.contains(item)){
                            return
                        }else {
                            conditionList.add(item)

                            conditionSearchList = mutableListOf()
                            conditionList.forEach {
                                conditionSearchList.add(ConditionVO(it,selectedTextView.text.toString()))
                            }
                            conditionChanged = ConditionsChanged(conditionSearchList)
                            fragment.viewModel.runSearch(conditionChanged)
                        }



                    } else {

                        // Removing an id that is not in the list leaves the list unchanged, yet
                        // the search below still runs; removing the last id sends an empty
                        // condition list.
                        conditionList.remove(item)

                        conditionSearchList = mutableListOf()
                        conditionList.forEach {
                            conditionSearchList.add(ConditionVO(it,selectedTextView.text.toString()))
                        }
                        conditionChanged = ConditionsChanged(conditionSearchList)
                        fragment.viewModel.runSearch(conditionChanged)


                    }


                }
            }

            1->{
                // Same steps as mode 0, with id 1 and cbCondition1.
                val item = 1
                with(dialogBinding){
                    val selectedTextView = cbCondition1
                    val conditionSearchList:MutableList<ConditionVO>
                    val conditionChanged:ConditionsChanged

                    if (isChecked) {
                        if (conditionList.contains(item)){
                            return
                        }else {
                            conditionList.add(item)

                            conditionSearchList = mutableListOf()
                            conditionList.forEach {
                                conditionSearchList.add(ConditionVO(it,selectedTextView.text.toString()))
                            }
                            conditionChanged = ConditionsChanged(conditionSearchList)
                            fragment.viewModel.runSearch(conditionChanged)

                        }



                    } else {

                        conditionList.remove(item)

                        conditionSearchList = mutableListOf()
                        conditionList.forEach {
                            conditionSearchList.add(ConditionVO(it,selectedTextView.text.toString()))
                        }
                        conditionChanged = ConditionsChanged(conditionSearchList)
                        fragment.viewModel.runSearch(conditionChanged)


                    }


                }
            }

            else->{
                // Reached for mode 2 and for any other value that is not 0 or 1.
                val item = 2
                with(dialogBinding){
                    val selectedTextView = cbCondition2
                    val conditionSearchList:MutableList<ConditionVO>
                    val conditionChanged:ConditionsChanged

                    if (isChecked) {
                        if (conditionList.contains(item)){

                            return
                        }else {
                            conditionList.add(item)

                            conditionSearchList = mutableListOf()
                            conditionList.forEach {
                                conditionSearchList.add(ConditionVO(it,selectedTextView.text.toString()))
                            }
                            conditionChanged = ConditionsChanged(conditionSearchList)
                            fragment.viewModel.runSearch(conditionChanged)

                        }



                    } else {

                        conditionList.remove(item)

                        conditionSearchList = mutableListOf()
                        conditionList.forEach {
                            conditionSearchList.add(ConditionVO(it,selectedTextView.text.toString()))
                        }
                        conditionChanged = ConditionsChanged(conditionSearchList)
                        fragment.viewModel.runSearch(conditionChanged)


                    }


                }
            }
        }

    }

}
