/*
 * Pairs one question with its answer, and also builds the app's fixed FAQ content in code. Each
 * call to getQuestionAnswerList creates a new list of eight entries through the two-argument
 * constructor. The receiver's own question and answer are never read while the list is built.
 */
package `in`.elnetra.pojos

import androidx.annotation.Keep

@Keep
class FaqList{
    /**
     * Declared lateinit, so reading it before a constructor assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var question : String
    lateinit var answer : String

    /**
     * Assigns both texts, so instances made here are fully readable.
     */
    constructor(question: String, answer: String) {
        this.question = question
        this.answer = answer
    }

    /**
     * Leaves both properties unassigned; only getQuestionAnswerList is safe to call on such an
     * instance.
     */
    constructor()

    /**
     * A new ArrayList is built on every call, so a caller may change the returned list without
     * affecting later calls. Entries keep the order in which they are added.
     */
    fun getQuestionAnswerList(): List<FaqList> {
        val list= ArrayList<FaqList>()
        // The answer uses embedded \n characters to separate its two numbered steps.
        list.add(FaqList("How to enable Stylish Text Bubble input?","1. Go to setting or Tap on warning icon on top bar and allow permissions for:Permit drawing over other apps. (Only for Android Marshmallow and above versions) and Turn on Accessibility for Stylish Text Font. \n2. Select applications to show stylish bubble window from 'Bubble active apps' Tab  "))
        list.add(FaqList("How can I copy a Style?","Hold and long press on any style to copy a style."))
        list.add(FaqList("Which apps support Stylish Text Bubble?","Every app which supports editing and enabled for Bubble from active Bubble list."))
        list.add(FaqList("How to hide Stylish Text Bubble?","Just Tap on cross icon or set the time for auto dismiss."))
        // The strings are stored exactly as written, including doubled spaces.
        list.add(FaqList("Why text sharing limit is 700KB?","The rule of the Inter process communication between apps in android you can't transfer more than 1MB\ndata from one application to another application, but is not accurately 1MB is near about 1MB so, here we are assuming the passing data 700KB then not create any issues,  It is only\n base of assumption so, according time and situation limits might be vary"))
        list.add(FaqList("Why Clipboard sharing limit only 1.5MB?","Clipboard option is also part of the Android Inter process communication  transaction so, clipboard option copy your maximum data 1.5MB because here, according to the rule you can transfer 2MB data.So we are only allowing to transfer 1.5MB so that no issue will generate like crash."))
        list.add(FaqList("Why application do crash sometimes?","Because this application generate much more data at runtime so, according to your device RAM and processing speed, but we has been not ensure about state of the device so, it will be causes application crash."))
        list.add(FaqList("Why device hang sometimes?","Because if your device is not capable to handle a bunch of data then it will be given ANR(Android Not Responding) error so, better for us you can add less limit for the repeated text."))

        return list
    }

}
