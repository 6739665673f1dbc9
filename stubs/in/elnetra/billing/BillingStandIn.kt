package `in`.elnetra.billing

import android.app.Activity

/**
 * Stand-in for the store's billing service, which cannot be had here. It never sells: every
 * purchase is answered unpaid. Only a test may tell it to answer paid.
 */
object BillingStandIn {

    var answersPaid = false

    fun purchase(activity: Activity, sku: String, onResult: (paid: Boolean) -> Unit) {
        onResult(answersPaid)
    }
}
