package logo.quiz.veldetec.guess.the.brand.a4pics1song;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
