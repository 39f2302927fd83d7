/*
 * Callback interface with one method, called once a purchase completes.
 */
package veldetec.icon.pop.quiz.common.iap;

/**
 * A screen told when a purchase has finished, so it can redraw its coins.
 */
public interface IapObserver {
    void onPurchaseFinish();
}
