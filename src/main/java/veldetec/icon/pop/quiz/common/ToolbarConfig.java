package veldetec.icon.pop.quiz.common;

/**
 * What a BaseCoinsActivity screen gives for its toolbar; the screens here have none and return
 * null.
 */
public class ToolbarConfig {
}
