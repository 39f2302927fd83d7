/*
 * Binds the shared word-list screen to this app by returning a new ActivityClassGetter, so its
 * navigation opens this app's screens.
 */
package logo.quiz.veldetec.guess.the.brand.a4pics1song;

import veldetec.icon.pop.quiz.common.ActivityClassGetterBase;
import veldetec.icon.pop.quiz.common.IconListActivityBase;

public class IconListActivity extends IconListActivityBase {

    @Override
    protected ActivityClassGetterBase getActivityGetter() {
        return new ActivityClassGetter();
    }
}
