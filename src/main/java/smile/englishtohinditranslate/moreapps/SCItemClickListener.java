/*
 * Callback contract that passes the tapped item's link string.
 */
package smile.englishtohinditranslate.moreapps;

public interface SCItemClickListener {
    void onSCItemClick(String link);
}
