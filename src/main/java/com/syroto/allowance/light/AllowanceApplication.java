/*
 * Ties the allowance simulator together: it sets up in-app billing for two products, gates the
 * simulation screen, validates the simulation form and turns committed form data into allowance
 * results. onCreate runs setupBilling before registering the screen access rule. The billing
 * callbacks fill noLimitPurchased and synthesisPurchased, which the access rule, requestProduct
 * and fillSynthesis then read. When a Simulation binding event is committed, computeSimulation
 * reads the inputs from the presenter and builds the legal and wrongful-dismissal allowances.
 * fillSynthesis then renders templates chosen by eligibility and purchase before the presenter is
 * saved, and onTerminate releases the billing processor.
 */
package com.syroto.allowance.light;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.widget.EditText;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.barozzi.core.content.ContentSource;
import com.barozzi.core.form.FormValidator;
import com.barozzi.core.template.TemplateEngine;
import com.barozzi.core.view.activity.CoreActivity;
import com.barozzi.core.view.binding.event.BindingEvent;
import com.barozzi.core.view.menu.ActionMenu;
import com.syroto.allowance.business.common.IndemniteLegale;
import com.syroto.allowance.business.common.IndemniteRuptureAbusive;
import com.syroto.allowance.light.gen.MainDrawerActivity;
import com.syroto.allowance.light.gen.view.activity.SimulationActivity;
import com.syroto.allowance.light.gen.view.model.Simulation;

import java.text.ParseException;
import java.util.Date;
import java.util.Objects;

public class AllowanceApplication extends MainDrawerActivity implements
        ContentSource, FormValidator, ActionMenu.OnActionListener {

    /**
     * Both product ids are resolved once when the class loads, and billing calls and purchase
     * callbacks compare against these resolved values. requestProduct and handlesProduct instead
     * match the raw id by substring.
     */
    private final static String simulationNoLimitId = com.barozzi.core.billing.ProductIds
            .resolve("com.syroto.allowance.light.simulation.no.limit");

    private final static String synthesisLevelId = com.barozzi.core.billing.ProductIds
            .resolve("com.syroto.allowance.light.synthesis.level.1");

    private BillingProcessor billingProcessor;
    /**
     * The purchase flags stay false until onBillingInitialized reads owned purchases. Until then
     * only the first simulation is granted and the short synthesis templates are used.
     */
    private boolean noLimitPurchased;
    private boolean synthesisPurchased;
    private boolean billingReady = false;

    /**
     * Builds an android.resource URI from the package of R and a resource id, so a drawable can be
     * passed to the presenter as a string.
     */
    private String resourceUri(final int id) {

        final String name = R.class.getPackage().getName();
        final String uri = "android.resource://" + name + "/" + id;
        return Uri.parse(uri).toString();
    }

    private void fillSynthesis(final IndemniteLegale indemnisationLegale,
                               final IndemniteRuptureAbusive indemnisationRuptureAbusive) {

        final com.barozzi.core.util.text.TextConverter decimalConverter = new com.barozzi.core.util.text.TextConverter();
        final Double value = indemnisationLegale.getValue();

        // Templates reach the two allowance objects through the names put here, so renaming a key
        // requires the same change in every template.
        final TemplateEngine freemarkerEngine = new TemplateEngine(this, true);

        freemarkerEngine.put("indemniteRuptureAbusive",
                indemnisationRuptureAbusive);
        freemarkerEngine.put("indemniteLegale", indemnisationLegale);

        String summaryTemplate;
        String miniSummaryTemplate;

        // Four synthesis templates cover eligibility and purchase. With the synthesis purchased
        // the full variant is used, otherwise the short one, and each has a _no form for when
        // there is no right to an allowance. The mini summary depends only on eligibility.
        if (indemnisationLegale.droitAIndemnite()) {

            summaryTemplate = synthesisPurchased ? "template_full_synthesis"
                    : "template_synthesis";

            miniSummaryTemplate = "template_min_synthesis";

        } else {

            summaryTemplate = synthesisPurchased ? "template_full_synthesis_no"
                    : "template_synthesis_no";

            miniSummaryTemplate = "template_min_synthesis_no";
        }

        final String summary = freemarkerEngine.render(summaryTemplate);

        // The mini summary is rendered as markup, reduced to plain text by Jsoup, passed through
        // the TextConverter and trimmed before it goes to the presenter.
        final String miniSummary = decimalConverter.convert(
                org.jsoup.Jsoup.parse(freemarkerEngine
                        .render(miniSummaryTemplate)).text()).trim();

        getPresenter().setIncome(indemnisationLegale.getRemunerationMensuelle());
        getPresenter().setSynthesis(summary);
        // The allowance shown is always the legal value, even though the wrongful-dismissal object
        // is also built and handed to the templates.
        getPresenter().setAllowance(value);

        if (indemnisationLegale.droitAIndemnite()) {
            getPresenter().setResult(resourceUri(R.drawable.allowance_result_ok));
        } else {
            getPresenter().setResult(resourceUri(R.drawable.allowance_result_ko));
        }

        getPresenter().setMinSynthesis(miniSummary);
    }

    private void showToast(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void computeSimulation() {

        final Double Rs = getPresenter().getLast12Amount();
        final Double RSn = getPresenter().getLast3Amount();

        final Long DE = getPresenter().getStartDate();
        final Long DL = getPresenter().getBreakDate();
        final Long DFp = getPresenter().getNoticeDate();

        final Boolean tailleEntreprise = getPresenter().getLessThan11Employees();

        // The constructor order is amounts, start date, notice-end date, then break date. This
        // differs from the order in which the presenter values are read, so keep it when editing.
        final IndemniteLegale indemniteLegale = new IndemniteLegale(Rs,
                RSn, DE, DFp, DL);

        // The company-size flag only feeds the wrongful-dismissal computation.
        final IndemniteRuptureAbusive indemniteRuptureAbusive = new IndemniteRuptureAbusive(
                Rs, RSn, DE, DFp, DL, tailleEntreprise);

        setBusy(true);

        getPresenter().setAllowance(indemniteLegale.getValue());
        // The synthesis level flag is pushed before rendering and saving, so the presenter holds
        // the current purchase state when it is saved.
        getPresenter().setSynthesisLevel1(synthesisPurchased);

        fillSynthesis(indemniteLegale, indemniteRuptureAbusive);

        // Saving comes last, after income, synthesis, allowance, result image and mini summary are
        // all set on the presenter.
        getPresenter().save();

        setBusy(false);
    }

    private void setupBilling() {

        // An unavailable service only produces a toast, and the processor is still created.
        // billingReady becomes true only in onBillingInitialized.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        billingProcessor = new BillingProcessor(this,
                "YOUR_LICENSE_KEY",
                "YOUR_MERCHANT_ID",
                new BillingProcessor.IBillingHandler() {

                    @Override
                    public void onProductPurchased(String id,
                                                   TransactionDetails transactionDetails) {

                        // A no-limit purchase unlocks the simulation screen at once. A synthesis
                        // purchase recomputes, so the full template replaces the short one without
                        // a new commit.
                        if (id.equals(simulationNoLimitId)) {

                            noLimitPurchased = true;

                            final String screenName = com.barozzi.core.util.ScreenNames
                                    .of(SimulationActivity.class);

                            getAccess(screenName).unlock();

                        } else if (id.equals(synthesisLevelId)) {

                            synthesisPurchased = true;
                            computeSimulation();
                        }
                    }

                    @Override
                    public void onBillingInitialized() {

                        // Setting billingReady lets onDenied start a purchase instead of showing
                        // the not-initialized toast.
                        billingReady = true;

                        /*
                         * Called when BillingProcessor was initialized and it's
						 * ready to purchase
						 */
                        billingProcessor.loadOwnedPurchasesFromGoogle();
                        // Owned purchases are loaded before the two isPurchased checks, so the
                        // flags reflect products already owned.
                        noLimitPurchased = billingProcessor
                                .isPurchased(simulationNoLimitId);
                        synthesisPurchased = billingProcessor
                                .isPurchased(synthesisLevelId);
                    }

                    @Override
                    public void onPurchaseHistoryRestored() {
                        /*
                         * Called when purchase history was restored and the
						 * list of all owned PRODUCT ID's was loaded from Google
						 * Play
						 */
                    }

                    @Override
                    public void onBillingError(int errorCode,
                                               Throwable error) {
                        /*
                         * Called when some error occurred.
						 */

                    }
                });

    }

    private void resetPurchases() {
        // Consuming both products makes them purchasable again, while the in-memory flags are left
        // as they are.
        billingProcessor.consumePurchase(simulationNoLimitId);
        billingProcessor.consumePurchase(synthesisLevelId);
    }

    @Override
    public String getContent(final Context context) {
        return getPresenter().getText();
    }

    @Override
    public void onStateChanged(Object data) {
        super.onStateChanged(data);
        if (data instanceof BindingEvent) {

            final BindingEvent proxyData = (BindingEvent) data;

            if (proxyData.getSource() instanceof Simulation) {

                // Only committed changes recompute; other Simulation binding events pass through
                // after the superclass handling. The reset keyword is checked before computing, so
                // that commit still produces a result.
                if ((proxyData.getFlags() & BindingEvent.COMMIT) == BindingEvent.COMMIT) {

                    if (Objects.equals(getPresenter().getSimulation(), "$resetpurchase$")) {
                        resetPurchases();
                    }
                    computeSimulation();
                }

            }
        }
    }

    @Override
    public boolean handleActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Returns true only when the billing processor did not handle the result, which is the
        // inverse of its answer.
        return !billingProcessor.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean validate(final CoreActivity activity) {

        // Each failed check records a field error and clears valid without returning, so all
        // problems are reported together. Activities other than SimulationActivity always pass.
        boolean valid = true;

        if (activity instanceof SimulationActivity) {

            final SimulationActivity cActivity = (SimulationActivity) activity;

            final EditText dateEditTextEntree = (EditText) activity
                    .findViewById(R.id.input_start_date);

            final EditText dateEditTextDeLaRupture = (EditText) activity
                    .findViewById(R.id.input_break_date);

            final EditText dateEditTextFdp = (EditText) activity
                    .findViewById(R.id.input_notice_date);

            final EditText snEditText = (EditText) activity
                    .findViewById(R.id.input_last3_amount);

            final EditText rsEditText = (EditText) activity
                    .findViewById(R.id.input_last12_amount);

            final String dateTextEntree = dateEditTextEntree.getText()
                    .toString();
            final String dateTextLaRupture = dateEditTextDeLaRupture.getText()
                    .toString();
            final String dateTextFdp = dateEditTextFdp.getText().toString();
            final Date dateEntree;
            final Date dateLaRupture;
            final Date dateFdp;

            try {
                // Dates are parsed with the device's locale date format. Any unparsable date or
                // amount jumps to the catch and fails validation without a field error message.
                dateEntree = DateFormat.getDateFormat(activity).parse(
                        dateTextEntree);
                dateLaRupture = DateFormat.getDateFormat(activity)
                        .parse(dateTextLaRupture);
                dateFdp = DateFormat.getDateFormat(activity)
                        .parse(dateTextFdp);
                final Double Sn = Double.parseDouble(snEditText.getText().toString());
                final Double Rs = Double.parseDouble(rsEditText.getText().toString());

                // Amounts of 1 or less are rejected: 1 fails and 1.01 passes.
                if (Sn <= 1) {
                    cActivity.setLast3AmountError("Le montant minimum requis est de 1€.");
                    valid = false;
                }

                if (Rs <= 1) {
                    cActivity.setLast12AmountError("Le montant minimum requis est de 1€.");
                    valid = false;
                }

                // A start date on or after the break date sets both the start and break errors,
                // through this check and the next one. Equal dates count as invalid.
                if (((dateEntree.getTime() >= dateLaRupture.getTime()))
                        || ((dateEntree.getTime() >= dateFdp.getTime()))) {

                    cActivity
                            .setStartDateError("La date d'entrée est nécessairement inférieure aux dates de rupture et de fin de préavis");
                    valid = false;
                }

                if (dateEntree.getTime() >= dateLaRupture.getTime()) {

                    cActivity
                            .setBreakDateError("La date de rupture est nécessairement supérieure à la date d'entrée");
                    valid = false;
                }
                if (dateEntree.getTime() >= dateFdp.getTime()) {

                    cActivity
                            .setNoticeDateError("La date de fin de préavis est nécessairement supérieure à la date d'entrée");
                    valid = false;

                }
                // The strict comparison allows a break date equal to the notice-end date. A break
                // date after it marks both fields.
                if (dateLaRupture.getTime() > dateFdp.getTime()) {

                    cActivity
                            .setNoticeDateError("La date de fin de préavis est nécessairement supérieure à la date de rupture de contrat");
                    cActivity
                            .setBreakDateError("La date de rupture est nécessairement inférieure à la date de fin de préavis");
                    valid = false;
                }

            } catch (final ParseException | NumberFormatException e) {
                e.printStackTrace();
                valid = false;
            }

        }

        return valid;
    }

    @Override
    public void requestProduct(final String productId) {

        // Nothing happens without a current activity, which the purchase flow is given. An already
        // purchased synthesis just recomputes.
        if (getCurrentActivity() != null) {
            if (productId.contains("com.syroto.allowance.light.synthesis.level.1")) {
                if (!synthesisPurchased) {
                    billingProcessor.purchase(getCurrentActivity(), synthesisLevelId);
                } else {
                    computeSimulation();
                }
            }
        }

    }

    @Override
    public boolean handlesProduct(final String productId) {
        // This is a substring match, so any product id containing the raw synthesis id is handled
        // here.
        return productId
                .contains("com.syroto.allowance.light.synthesis.level.1");
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setupBilling();

        // Registered after setupBilling, so the rule's onDenied finds the billing processor
        // already created.
        setAccess(com.barozzi.core.util.ScreenNames.of(SimulationActivity.class),
                new com.barozzi.core.access.AccessRule() {

                    @Override
                    public boolean isGranted() {
                        // Only the first simulation is free without the no-limit purchase
                        return getPresenter().getItems().size() < 1
                                || noLimitPurchased;
                    }

                    @Override
                    public void onDenied() {

                        // Before initialization a toast is shown. Afterwards, a purchase starts
                        // only if the no-limit product is not yet owned and an activity is
                        // current; otherwise the denial does nothing further.
                        if (!billingReady) {

                            showToast("Paiement non initialisé.");

                        } else if (getCurrentActivity() != null) {

                            if (!noLimitPurchased) {
                                billingProcessor.purchase(getCurrentActivity(),
                                        simulationNoLimitId);
                            }
                        }
                    }
                });
    }

    @Override
    public void onTerminate() {

        // The null check covers a terminate that comes before setupBilling has created the
        // processor.
        if (billingProcessor != null) {
            billingProcessor.release();
        }

        super.onTerminate();
    }

}
