package app.feedback;

/**
 * Two distinct shared instances, FIRST and SECOND, of one class.
 */
public final class ChipSingletons extends SingletonBase {
    public static final ChipSingletons FIRST = new ChipSingletons();
    public static final ChipSingletons SECOND = new ChipSingletons();
}
