/*
 * Runs an account deletion flow as a sequence of step fragments stacked in one container. On
 * create, a main-dispatcher coroutine builds the step list on the IO dispatcher from the stored
 * deletion timestamp and the subscription status, then shows the step at currentStepPosition. The
 * step fragments call back through ScreenActionDelegate: nextStep advances and shows the next
 * step, back and the system back press return to the previous step or finish, and showErrorScreen
 * clears everything. The steps list and currentStepPosition are shared state, and steps exists
 * only once that coroutine has finished.
 */
package com.mirivio.android.deleteAccount.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.deleteAccount.data.AccountDeletionRepository
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.DeleteAccountConfirmationFragment
import com.mirivio.android.providers.subscriptions.SubscriptionProvider
import com.mirivio.android.screens.AppCompatKoboActivity
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteAccountActivity : AppCompatKoboActivity(), ScreenActionDelegate {
    /**
     * buildSteps uses ioDispatcher for the repository and subscription lookups; onCreate uses
     * mainDispatcher to launch the coroutine that assigns steps and commits fragments.
     */
    @Inject @LdsDispatcher lateinit var ioDispatcher: CoroutineContext
    @Inject @LdsMainDispatcher lateinit var mainDispatcher: CoroutineContext

    @Inject lateinit var subscriptionProvider: SubscriptionProvider
    @Inject lateinit var accountDeletionRepository: AccountDeletionRepository

    /**
     * Ordered flow for this session, indexed by currentStepPosition and assigned inside the
     * onCreate coroutine.
     */
    private lateinit var steps: List<StepData>
    /**
     * Saved and restored under DELETE_ACCOUNT_STEP_POSITION_KEY so a recreated activity keeps its
     * place.
     */
    private var currentStepPosition = 0

    /**
     * currentStep and totalSteps are progress numbers handed to the numbered step fragments; they
     * stay 0 on the info and result steps, which get no such arguments. When allowGoBack is false,
     * going back finishes the activity.
     */
    data class StepData(
        val stepType: StepType,
        val fragmentTag: String,
        val allowGoBack: Boolean,
        val currentStep: Int = 0,
        val totalSteps: Int = 0,
    )

    enum class StepType {
        INFO_STEP,
        BEFORE_YOU_GO_STEP,
        OTHER_RAKUTEN_ACCOUNT_STEP,
        CONFIRM_DELETION_STEP,
        RESULT_STEP,
    }

    /**
     * Uses add rather than replace, so earlier step fragments stay in the container beneath the
     * new one, hidden so that only the new step shows and takes taps; each step gets its own
     * unnamed back stack entry, whose pop shows the previous step again.
     */
    private fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.commit {
            // nextStep has already advanced the position, so position - 1 is the step being left.
            // At position 0, getOrNull(-1) is null and nothing is hidden, which also holds after
            // showErrorScreen resets to 0.
            steps.getOrNull(currentStepPosition - 1)
                ?.let { supportFragmentManager.findFragmentByTag(it.fragmentTag) }?.let { hide(it) }
            add(R.id.fragment_container, fragment, tag)
            setReorderingAllowed(true)
            addToBackStack(null)
        }
    }

    /**
     * Example, subscribed flow at position 2: the other-account fragment is removed, its entry is
     * popped so before_you_go shows again, and the position becomes 1. Any exception, such as a
     * missing tag, is logged and the error screen shown.
     */
    override fun back() {
        try {
            val stepData = steps[currentStepPosition]
            if (!stepData.allowGoBack) {
                finish()
                return
            }
            val currentFragment = supportFragmentManager.findFragmentByTag(stepData.fragmentTag) ?: throw IllegalStateException("Fragment not found on back action")
            supportFragmentManager.commit {
                remove(currentFragment)
            }
            // Popping reverses the add and hide recorded for this step, so the previously hidden
            // fragment becomes visible.
            supportFragmentManager.popBackStack()
            currentStepPosition--
        } catch (e: Exception) {
            Log.nonFatal(e.message)
            showErrorScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.delete_account_activity)
        Application.getAppComponent().inject(this)

        // A recreated activity gets its step fragments back from the fragment manager, so only
        // the position is restored and no step is shown again.
        currentStepPosition = savedInstanceState?.getInt("DELETE_ACCOUNT_STEP_POSITION_KEY") ?: 0
        // Fragment commits and the steps assignment run on the main dispatcher after the IO lookup
        // returns.
        lifecycleScope.launch (mainDispatcher){
            steps = buildSteps()
            // Only on a fresh start; passing null gives numbered step fragments a new Bundle.
            if (savedInstanceState == null) showCurrentStep(null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("DELETE_ACCOUNT_STEP_POSITION_KEY", currentStepPosition)
    }

    // An account already scheduled for deletion goes straight to the result step.
    private suspend fun buildSteps(): List<StepData> = withContext(ioDispatcher) {
        // A nonzero timestamp means deletion was already requested; zero means it was not.
        val isAccountAlreadyDeleted = accountDeletionRepository.getAccountDeletionTimestamp() != 0L
        if (!isAccountAlreadyDeleted) {
            val isUserSubscribed = subscriptionProvider.isUserSubscribed()
            if (isUserSubscribed) {
                subscribedSteps()
            } else {
                unsubscribedSteps()
            }
        } else {
            listOf(
                StepData(StepType.RESULT_STEP, "result", false),
            )
        }
    }

    /**
     * Five steps; the three middle ones count progress 1 to 3.
     */
    private fun subscribedSteps(): List<StepData> {
        return listOf(
            StepData(StepType.INFO_STEP, "info", false),
            StepData(
                StepType.BEFORE_YOU_GO_STEP,
                "before_you_go",
                allowGoBack = true,
                currentStep = 1,
                totalSteps = 3,
            ),
            StepData(
                StepType.OTHER_RAKUTEN_ACCOUNT_STEP,
                "other_rakuten_account",
                allowGoBack = true,
                currentStep = 2,
                totalSteps = 3,
            ),
            StepData(
                StepType.CONFIRM_DELETION_STEP,
                "confirm_deletion",
                allowGoBack = true,
                currentStep = 3,
                totalSteps = 3,
            ),
            StepData(StepType.RESULT_STEP, "result", false),
        )
    }

    /**
     * Skips before_you_go, so progress runs 1 to 2.
     */
    private fun unsubscribedSteps(): List<StepData> {
        return listOf(
            StepData(StepType.INFO_STEP, "info", false),
            StepData(
                StepType.OTHER_RAKUTEN_ACCOUNT_STEP,
                "other_rakuten_account",
                allowGoBack = true,
                currentStep = 1,
                totalSteps = 2,
            ),
            StepData(
                StepType.CONFIRM_DELETION_STEP,
                "confirm_deletion",
                allowGoBack = true,
                currentStep = 2,
                totalSteps = 2,
            ),
            StepData(StepType.RESULT_STEP, "result", false),
        )
    }

    /**
     * savedInstanceState is forwarded as the argument bundle of the numbered steps. An index past
     * the end throws and is caught: for example, nextStep from the unsubscribed result step
     * reaches index 4 of a four-item list and shows the error screen.
     */
    private fun showCurrentStep(savedInstanceState: Bundle?) {
        try {
            val currentStep = steps[currentStepPosition]
            when (currentStep.stepType) {
                StepType.INFO_STEP -> showInfoStep(currentStep)
                StepType.BEFORE_YOU_GO_STEP -> showBeforeYouGoStep(currentStep, savedInstanceState)
                StepType.OTHER_RAKUTEN_ACCOUNT_STEP -> showRakutenAccountStep(currentStep, savedInstanceState)
                StepType.CONFIRM_DELETION_STEP -> showConfirmDeletionStep(currentStep, savedInstanceState)
                StepType.RESULT_STEP -> showResultStep(currentStep)
            }
        } catch (e: Exception) {
            Log.nonFatal(e.message)
            showErrorScreen()
        }
    }

    private fun showInfoStep(stepData: StepData) {
        val fragment = DeleteAccountInfoFragment.newInstance(this)
        showFragment(fragment, stepData.fragmentTag)
    }

    private fun showBeforeYouGoStep(stepData: StepData, savedInstanceState: Bundle?) {
        // The bundle from nextStep becomes the fragment arguments, so keys the caller put in it
        // stay and the two step keys are added or overwritten.
        val args = savedInstanceState ?: Bundle()
        args.putInt("DELETE_ACCOUNT_CURRENT_STEP_KEY", stepData.currentStep)
        args.putInt("DELETE_ACCOUNT_TOTAL_STEPS_KEY", stepData.totalSteps)
        val fragment = DeleteAccountBeforeYouGoFragment.newInstance(
            this,
            bundle = args,
        )
        showFragment(fragment, stepData.fragmentTag)
    }

    private fun showRakutenAccountStep(stepData: StepData, savedInstanceState: Bundle?) {
        val args = savedInstanceState ?: Bundle()
        args.putInt("DELETE_ACCOUNT_CURRENT_STEP_KEY", stepData.currentStep)
        args.putInt("DELETE_ACCOUNT_TOTAL_STEPS_KEY", stepData.totalSteps)

        val fragment = DeleteAccountOtherRakutenFragment.newInstance(
            this,
            bundle = args,
        )
        showFragment(fragment, stepData.fragmentTag)
    }

    private fun showConfirmDeletionStep(stepData: StepData, savedInstanceState: Bundle?) {
        val args = savedInstanceState ?: Bundle()
        args.putInt("DELETE_ACCOUNT_CURRENT_STEP_KEY", stepData.currentStep)
        args.putInt("DELETE_ACCOUNT_TOTAL_STEPS_KEY", stepData.totalSteps)
        val fragment = DeleteAccountConfirmationFragment.newInstance(
            this,
            bundle = args,
        )
        showFragment(fragment, stepData.fragmentTag)
    }

    private fun showResultStep(stepData: StepData) {
        val fragment = AccountDeleteAcknowledgmentFragment.newInstance(this)
        showFragment(fragment, stepData.fragmentTag)
    }

    /**
     * Example, subscribed flow at position 1: before_you_go allows going back, so the position
     * becomes 0 and the default back pops its entry, showing info again. At position 0, info does
     * not allow it and the activity finishes.
     */
    override fun onBackPressed() {
        if (!::steps.isInitialized) return super.onBackPressed()
        val currentStep = steps[currentStepPosition]
        // Decrementing before the check makes index 0 give -1, which finishes the activity.
        currentStepPosition--
        if (currentStepPosition < 0 || !currentStep.allowGoBack) finish()
        else super.onBackPressed()
    }

    override fun close() {
        finish()
    }

    /**
     * The bundle passed by the calling fragment is carried into the next numbered fragment's
     * arguments.
     */
    override fun nextStep(savedInstanceState: Bundle?) {
        currentStepPosition++
        showCurrentStep(savedInstanceState)
    }

    /**
     * Sets the position to 0, removes every fragment, pops the whole back stack, and then adds the
     * error fragment as the only entry under error_fragment; at position 0 showFragment hides
     * nothing.
     */
    override fun showErrorScreen() {
        currentStepPosition = 0
        val fragments = supportFragmentManager.fragments
        fragments.forEach {
            // Each removal is its own transaction.
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        supportFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        val fragment = ErrorAccountDeletionFragment.newInstance(this)
        showFragment(fragment, "error_fragment")
    }

    companion object
}
