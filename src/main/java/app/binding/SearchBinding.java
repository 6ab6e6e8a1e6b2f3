package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.skt.aidev.nugustb.nugusdk.display.model.SearchList;

public abstract class SearchBinding extends ViewDataBinding {
  public SearchList searchList;

    public final ConstraintLayout searchRoot;
    public final TextView titleText;
    public final TextView countText;
  /**
   * The searchRoot field is the ConstraintLayout argument, not the View given to super. countText
   * receives the childCount view.
   */
  public SearchBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, TextView title, TextView childCount) {
    super(bindingComponent, root, localFieldCount);
    this.searchRoot = rootLayout;
    this.titleText = title;
    this.countText = childCount;

  }

}
