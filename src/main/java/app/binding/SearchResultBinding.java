/*
 * Abstract binding base for the search result screen. It exposes the close button, the title,
 * subtitle and hint texts, the mic and search icons, the recycler view, the empty-result stub, the
 * search and result-count texts and the utterance layout as final fields. It also holds the
 * SearchViewModel. Some constructor parameters are stored under different field names.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import app.display.SearchViewModel;
import com.skt.aidev.nugustb.ui.widget.UtteranceLayout;

public abstract class SearchResultBinding extends ViewDataBinding {

    public final Button closeButton;


    /**
     * This field holds the dynamicShadow argument, not the content background image.
     */
    public final View backgroundView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView hintText;

    /**
     * This field holds the noSearchContent stub proxy. The stub's layout exists only after
     * inflation, so code using it must check that first.
     */
    public final ViewStubProxy emptyStub;


    public final RecyclerView recyclerView;


    public final ImageView micIcon;

    public final TextView searchText;

    public final TextView resultCountText;

    public final ImageView searchIcon;


    public final UtteranceLayout utteranceLayout;

    public SearchViewModel mViewModel;

    public SearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount, Button closeButton,
            ImageView contentBg, View dynamicShadow, TextView titleText,
            TextView subtitleText, TextView hintText, Guideline marginEnd,
            Guideline marginStart, ViewStubProxy noSearchContent,
            RecyclerView recyclerView, TextView searchOption, ImageView micIcon,
            TextView searchText, TextView resultCountText,
            ImageView searchIcon, Guideline topGuide,
            UtteranceLayout utteranceLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.backgroundView = dynamicShadow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.emptyStub = noSearchContent;
        this.recyclerView = recyclerView;
        this.micIcon = micIcon;
        this.searchText = searchText;
        this.resultCountText = resultCountText;
        this.searchIcon = searchIcon;
        this.utteranceLayout = utteranceLayout;
    }

    /**
     * The concrete implementation also registers the model for change callbacks under local field
     * id 3.
     */
    public abstract void setViewModel(SearchViewModel viewModel);


}
