/*
 * Supplies this app's concrete activity classes to shared base code, which asks an
 * ActivityClassGetterBase for the stage list, icon list, word quiz and game-over screens instead
 * of naming them itself.
 */
package logo.quiz.veldetec.guess.the.brand.a4pics1song;

import veldetec.icon.pop.quiz.common.ActivityClassGetterBase;

public class ActivityClassGetter extends ActivityClassGetterBase {
    @Override
    public Class getStageListActivity() {
        return StageListActivity.class;
    }

    @Override
    public Class getIconListActivity() {
        return IconListActivity.class;
    }

    @Override
    public Class getWordQuizActivity() {
        return WordQuizActivity.class;
    }

    @Override
    public Class getGuessOverActivity() {
        return GuessOverActivity.class;
    }
}
