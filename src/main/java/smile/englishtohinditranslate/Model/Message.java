/*
 * Holds one text pair as plain strings: an ID, a Fav flag, two texts and a language tag for each
 * text.
 */
package smile.englishtohinditranslate.Model;

public class Message
{
    /**
     * The fields are public and the accessors add no checks, so setting a field directly is the
     * same as calling its setter. Every value starts null.
     */
    public String ID, Fav, strLang1, strLang2, tagLang1, tagLang2;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getStrLang1() {
        return strLang1;
    }

    public void setStrLang1(String strLang1) {
        this.strLang1 = strLang1;
    }

    public String getStrLang2() {
        return strLang2;
    }

    public void setStrLang2(String strLang2) {
        this.strLang2 = strLang2;
    }

    public String getTagLang1() {
        return tagLang1;
    }

    public void setTagLang1(String tagLang1) {
        this.tagLang1 = tagLang1;
    }

    public String getTagLang2() {
        return tagLang2;
    }

    public void setTagLang2(String tagLang2) {
        this.tagLang2 = tagLang2;
    }

    public String getFav() {
        return Fav;
    }

    public void setFav(String fav) {
        Fav = fav;
    }
}
