/*
 * Drives the sign-up screen by holding the typed email and password, checking them, and passing
 * the work to injected repositories whose LiveData it re-exposes to the view. A typical path is
 * setEmail and validateEmail, which fires one of three events, then setPassword and
 * validatePassword, which starts accountRepository.signUp. The caller then passes the
 * SignUpResponse to handleSignUpResponse, which fills the shared UserSession and hands the token
 * to the cart. continueWithEmail starts a purchase, and applyPurchaseResult copies its outcome
 * into the same session.
 */
package com.ixnevel.torvenor.ui.sign_up;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import config.AppConfig;

import com.ixnevel.torvenor.AcornApplication;

import entity.Plan;

import plan.PlanRepository;

import java.util.List;

import javax.inject.Inject;

import purchase.PurchaseResult;
import purchase.TrialInfo;

import app.util.SingleLiveEvent;
import util.ValidationUtils;

import repository.AccountRepository;
import repository.SessionTracker;
import repository.SubscriptionCart;

import common.Resource;

import response.SignUpResponse;

import session.UserSession;

/**
 * When registered as a lifecycle observer, it refreshes the session tracker on both start and
 * resume, so a return to the foreground runs refresh twice.
 */
public class SignUpViewModel extends ViewModel implements LifecycleObserver {

    @Inject public AccountRepository accountRepository;

    @Inject public PlanRepository planRepository;

    @Inject public SubscriptionCart subscriptionCart;

    @Inject public SessionTracker sessionTracker;

    @Inject public UserSession userSession;

    public final SingleLiveEvent<Void> validEmailEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> signUpSuccessEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> invalidEmailEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> emptyEmailEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> passwordErrorEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> accountCreatedEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> passwordValid = new SingleLiveEvent<>();
    /**
     * This holds the account repository's sign-up state, assigned in the constructor after
     * injection.
     */
    public final MutableLiveData<Resource<SignUpResponse>> registrationState;
    /**
     * This field is not final because the constructor replaces this first instance with the plan
     * repository's own event, so observers must fetch it after construction.
     */
    public SingleLiveEvent<Void> dataLoadedEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<List<Plan>> plansLiveData;

    public SingleLiveEvent<Void> getAccountCreatedEvent() {
        return accountCreatedEvent;
    }

    public SingleLiveEvent<List<Plan>> getPlans() {
        return plansLiveData;
    }

    public final SingleLiveEvent<Resource<PurchaseResult>> purchaseResultLive;
    public final SingleLiveEvent<Resource<PurchaseResult>> restoreResultLive;
    public final LiveData<AppConfig> configLiveData;
    public final LiveData<Boolean> loadingState;

    public String email = "", password = "";

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Nothing happens, not even an event, unless the token is non-null and non-empty. The session
     * fields are written before the two events fire, and the cart then receives the token as read
     * back from the session.
     */
    public void handleSignUpResponse(SignUpResponse response) {
        String token;
        if ((token = response.getAuth().getToken()) != null && !token.isEmpty()) {
            // Update user session with response data
            userSession.setAuthToken(token);
            userSession.setSignedIn(true);
            userSession.setEmail(response.getUser().getEmail());
            userSession.setName(response.getUser().getName());
            userSession.setUserId(response.getUser().getId());
            // Inform about account creation event
            signUpSuccessEvent.call();
            accountCreatedEvent.call();
            subscriptionCart.setAuthToken(userSession.getAuthToken());
            analytics.AnalyticsTracker.INSTANCE.setUserId(userSession.getUserId());
        }
    }

    /**
     * Trial days fall back to 0 when trialInfo is missing or reports 0, so any earlier value is
     * always overwritten. For example, trialDays 7 stores 7, and a null trialInfo stores 0.
     */
    public void applyPurchaseResult(PurchaseResult result) {
        userSession.setEndDate(result.subscription.endDate);
        TrialInfo trialInfo = result.trialInfo;
        if (trialInfo != null && trialInfo.trialDays != 0) {
            userSession.setTrialDays(trialInfo.trialDays);
        } else {
            userSession.setTrialDays(0);
        }
        userSession.setStatus(result.status);
    }

    /**
     * The empty check runs first, so "" fires only emptyEmailEvent and never reaches the format
     * check. email must not be null here, because isEmpty would throw.
     */
    public void validateEmail() {
        if (email.isEmpty()) {
            emptyEmailEvent.call();
        } else if (ValidationUtils.isValidEmail(email)) {
            validEmailEvent.call();
        } else {
            invalidEmailEvent.call();
        }
    }

    /**
     * A password shorter than 6 characters, including an empty one, fires passwordErrorEvent. For
     * example, "abc12" (length 5) is rejected, while "abc123" goes on to signUp with the current
     * email.
     */
    public void validatePassword() {
        if (password.isEmpty() || password.length() < 6) {
            passwordErrorEvent.call();
            passwordValid.setValue(true);
        } else {
            passwordValid.setValue(false);
            accountRepository.signUp(email, password);
        }
    }

    /**
     * A null or empty typed email falls back to the one stored in the session.
     */
    public void continueWithEmail() {
        // Fall back to the stored e-mail when none was entered
        subscriptionCart.purchase(email != null && !email.isEmpty() ? email : userSession.getEmail());
    }

    public SingleLiveEvent<Void> getDataLoadedEvent() {
        return dataLoadedEvent;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        sessionTracker.refresh();
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        sessionTracker.refresh();
    }

    /**
     * Injection must run first, because every assignment below reads an injected repository that
     * is still null before inject returns.
     */
    public SignUpViewModel() {
        AcornApplication.getComponent().inject(this);
        registrationState = accountRepository.getSignUpState();
        plansLiveData = planRepository.getPlans();
        loadingState = planRepository.getLoading();
        dataLoadedEvent = planRepository.getDataLoadedEvent();
        configLiveData = sessionTracker.getConfig();
        purchaseResultLive = subscriptionCart.getPurchaseResult();
        restoreResultLive = subscriptionCart.getRestoreResult();
    }

    public SingleLiveEvent<Void> getEmptyEmailEvent() {
        return emptyEmailEvent;
    }

    public SingleLiveEvent<Void> getInvalidEmailEvent() {
        return invalidEmailEvent;
    }

    public SingleLiveEvent<Void> getValidEmailEvent() {
        return validEmailEvent;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<AppConfig> getConfig() {
        return configLiveData;
    }

    public SingleLiveEvent<Void> getPasswordErrorEvent() {
        return passwordErrorEvent;
    }

    public SingleLiveEvent<Resource<PurchaseResult>> getRestoreResult() {
        return restoreResultLive;
    }

    public SingleLiveEvent<Resource<PurchaseResult>> getPurchaseResult() {
        return purchaseResultLive;
    }

    public SingleLiveEvent<Void> getSignUpSuccessEvent() {
        return signUpSuccessEvent;
    }

    public SingleLiveEvent<Boolean> getPasswordValid() {
        return passwordValid;
    }

    public MutableLiveData<Resource<SignUpResponse>>  getRegistrationState() {
        return registrationState;
    }
}
