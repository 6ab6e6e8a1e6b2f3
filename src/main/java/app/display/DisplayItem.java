/*
 * Describes one item a display list shows: its title text, parsed title, icon, text input, token
 * and category. It also has flags for focus, shadow, title hiding and number skipping. The list
 * can set its page number, focusable index, edge position and reserved flag.
 */
package app.display;

import com.skt.aidev.nugustb.nugusdk.display.model.ImageObject;
import com.skt.aidev.nugustb.nugusdk.display.model.TextInputObject;

public interface DisplayItem {
    String getEasyTypeCategory();

    Integer getFocusableIndex();

    CharSequence getPageNumber();

    String getParsedTitle();

    String getTitleText();

    TextInputObject getTextInput();

    String getToken();

    ImageObject getTitleImageIcon();

    boolean isEventTypeText();

    boolean isNumberSkippable();

    boolean isTypeOfHideShadow();

    boolean isTypeOfHideTitle();

    boolean isUnFocusable();

    int isEdgeItemOf();

    void setEdgeItemOf(int i);

    void setFocusableIndex(Integer num);

    void setPageNumber(CharSequence charSequence);

    void setParsedTitle(String str);

    void setReserved(boolean z);
}
