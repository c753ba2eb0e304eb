package garlarex.com.pos_print.LanguageUtil;

/**
 * Callbacks fired around a locale change, before and after.
 */
@SuppressWarnings("unused")
public interface OnLocaleChangedListener {

    /**
     * Called right after locale changed
     * */
    void onAfterLocaleChanged();

    /**
     * Called right before locale changed
     * */
    void onBeforeLocaleChanged();
}
