/*
 * Holds a name, a link and a URL as three strings. The constructor sets them together and the
 * setters change them one at a time.
 */
package smile.englishtohinditranslate.Model;

public class SplashModel {

    private String AppName;
    private String AppLink;
    private String AppUrl;

    /**
     * The argument order is URL, name, link, which differs from the field order, so callers must
     * pass the URL first.
     */
    public SplashModel(String AppUrl, String AppName, String AppLink) {
        this.AppName = AppName;
        this.AppLink = AppLink;
        this.AppUrl = AppUrl;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public String getAppLink() {
        return AppLink;
    }

    public void setAppLink(String AppLink) {
        this.AppLink = AppLink;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public void setAppUrl(String AppUrl) {
        this.AppUrl = AppUrl;
    }
}
