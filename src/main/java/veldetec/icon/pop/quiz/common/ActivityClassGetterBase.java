/*
 * Four abstract getters, one per screen; shared code gets a subclass instance and starts whichever
 * raw Class it returns.
 */
package veldetec.icon.pop.quiz.common;

/**
 * Names each app's own screen classes, which the shared quiz code opens through these getters.
 */
public abstract class ActivityClassGetterBase {
    public abstract Class getStageListActivity();

    public abstract Class getIconListActivity();

    public abstract Class getWordQuizActivity();

    public abstract Class getGuessOverActivity();
}
