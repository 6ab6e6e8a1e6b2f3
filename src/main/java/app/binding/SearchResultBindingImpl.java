/*
 * Keeps the search result screen in step with a SearchViewModel and ten LiveData fields on it.
 * Each observable has a local field id from 0 to 10 and a dirty bit 1 << id, from 0x1 to 0x400.
 * Bit 0x800 marks a full rebind and is set by the constructor and by invalidateAll. setViewModel
 * registers the model under id 3 and sets 0x8, and onFieldChange turns a change on id n into its
 * bit. executeBindings snapshots and clears the flags, reads only the values whose masks match,
 * then pushes them to the views and to the empty-result stub.
 */
package app.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TextBindingAdapter;
import search.SearchFragment;
import app.display.SearchViewModel;
import app.util.ViewUtilsKt;
import com.skt.aidev.nugustb.R;
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList;
import com.skt.aidev.nugustb.ui.widget.UtteranceLayout;

import java.util.List;

import kotlin.Pair;

public class SearchResultBindingImpl extends SearchResultBinding  {

    /**
     * Listed view ids get slots 1 and 10 to 17. The constructor reads the other bound views from
     * slots 2 to 9 and the root from slot 0, which makes the 18 slots requested.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Bits 0x1 to 0x400 are the local field ids 0 to 10 shifted as 1 << id, and 0x800 is the
     * full-rebind bit. Every read and write happens inside synchronized(this).
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.no_search_content, 1);
        viewIdMap.put(R.id.top_guide, 10);
        viewIdMap.put(R.id.margin_start, 11);
        viewIdMap.put(R.id.margin_end, 12);
        viewIdMap.put(R.id.content_bg, 13);
        viewIdMap.put(R.id.recycler_view, 14);
        viewIdMap.put(R.id.dynamic_shadow, 15);
        viewIdMap.put(R.id.btn_mic, 16);
        viewIdMap.put(R.id.search_option, 17);
    }

    public SearchResultBindingImpl(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, 0, u(bindingComponent, rootView, 18, viewIdMap));
    }

    private SearchResultBindingImpl(DataBindingComponent bindingComponent, View rootView, int localFieldCount, Object[] bindings) {
        // Local field count 11 covers ids 0 to 10 handled in onFieldChange. Slot 7 becomes
        // titleText, 6 subtitleText, 5 hintText, 2 micIcon, 4 searchText, 3 resultCountText, 8
        // searchIcon and 9 utteranceLayout. The stub in slot 1 is wrapped in a new ViewStubProxy.
        super(bindingComponent, rootView, 11,
            (Button) bindings[16],
            (ImageView) bindings[13],
            (View) bindings[15],
            (TextView) bindings[7],
            (TextView) bindings[6],
            (TextView) bindings[5],
            (Guideline) bindings[12],
            (Guideline) bindings[11],
            new ViewStubProxy((ViewStub) bindings[1]),
            (RecyclerView) bindings[14],
            (TextView) bindings[17],
            (ImageView) bindings[2],
            (TextView) bindings[4],
            (TextView) bindings[3],
            (ImageView) bindings[8],
            (Guideline) bindings[10],
            (UtteranceLayout) bindings[9]
            );

        titleText.setTag(null);
        subtitleText.setTag(null);
        hintText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Gives the stub proxy this binding as its container before any inflation can happen.
        emptyStub.setContainingBinding(this);
        micIcon.setTag(null);
        searchText.setTag(null);
        resultCountText.setTag(null);
        searchIcon.setTag(null);
        utteranceLayout.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // 0x800 alone is enough for a complete first pass, because every read mask below
            // includes 0x800.
            dirtyFlags = 0x800L;
        }
        y();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x800L;
        }
        y();
    }

    @Override
    public void executeBindings() {
        // Flags are copied and zeroed in one locked step. A change arriving during the pass then
        // sets fresh bits for the next pass instead of being wiped by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<Spanned> viewModelTitleSpanned = null;
        LiveData<SearchList> viewModelSearchList = null;
        LiveData<String> viewModelSubtitle = null;
        SearchList viewModelSearchListValue = null;
        LiveData<String> viewModelHint = null;
        String viewModelSubtitleNull = null;
        String viewModelHintValue = null;
        Spanned viewModelSubtitleHtmlValue = null;
        LiveData<Spanned> viewModelTitleHtml = null;
        boolean viewModelHintEmpty = false;
        Boolean viewModelEnabledValue = null;
        boolean viewModelNotEnabled = false;
        Spanned viewModelTitleSpannedValue = null;
        List<Pair<UtteranceLayout.UtteranceType, String>> viewModelUtterancesValue = null;
        String stringViewModelSequence = null;
        boolean viewModelSequenceNull = false;
        SearchViewModel viewModel = this.mViewModel;
        LiveData<List<Pair<UtteranceLayout.UtteranceType, String>>> viewModelUtterances = null;
        boolean viewModelTitleValueNull = false;
        boolean viewModelSubtitleValueNull = false;
        LiveData<String> viewModelSequence = null;
        Spanned viewModelTitleHtmlValue = null;
        LiveData<Boolean> viewModelEnabled = null;
        LiveData<String> viewModelTitle = null;
        String viewModelTitleNull = null;
        LiveData<Spanned> viewModelSubtitleHtml = null;

        // 0xfff covers all twelve bits, so this block runs for any pending change.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Every read mask also holds 0x8 and 0x800, so a new view model or a full rebind
            // rereads all ten LiveData values. A change to one LiveData rereads only its own
            // value, for example bit 0x1 for titleSpanned.
            if ((dirtyFlags & 0x809L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleSpanned
                        viewModelTitleSpanned = viewModel.titleSpanned;
                    }
                    C(0, viewModelTitleSpanned);


                    if (viewModelTitleSpanned != null) {
                        // read viewModel.titleSpanned.getValue()
                        viewModelTitleSpannedValue = viewModelTitleSpanned.getValue();
                    }
            }
            if ((dirtyFlags & 0x80aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchList
                        viewModelSearchList = viewModel.searchList;
                    }
                    C(1, viewModelSearchList);


                    if (viewModelSearchList != null) {
                        // read viewModel.searchList.getValue()
                        viewModelSearchListValue = viewModelSearchList.getValue();
                    }
            }
            if ((dirtyFlags & 0x80cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    C(2, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleNull = viewModelTitle.getValue();
                    }


                        // read ((viewModel.title.getValue()) == (null))
                        viewModelTitleValueNull = ((viewModelTitleNull) == (null));
            }
            if ((dirtyFlags & 0x818L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hint
                        viewModelHint = viewModel.hint;
                    }
                    C(4, viewModelHint);


                    // Trace: a one-character hint gives length 1, so viewModelHintEmpty is false.
                    // A longer hint also gives false.
                    if (viewModelHint != null) {
                        // read viewModel.hint.getValue()
                        viewModelHintValue = viewModelHint.getValue();
                    }


                        // a missing hint counts as empty
                        viewModelHintEmpty = ((viewModelHintValue != null) ? viewModelHintValue.length() : 0) < 1;
            }
            if ((dirtyFlags & 0x828L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitleHtml
                        viewModelSubtitleHtml = viewModel.subtitleHtml;
                    }
                    C(5, viewModelSubtitleHtml);


                    // subtitleHtml feeds searchText and, further down, titleHtml feeds
                    // resultCountText; neither goes to the title or subtitle views.
                    if (viewModelSubtitleHtml != null) {
                        // read viewModel.subtitleHtml.getValue()
                        viewModelSubtitleHtmlValue = viewModelSubtitleHtml.getValue();
                    }
            }
            if ((dirtyFlags & 0x848L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.subtitle;
                    }
                    C(6, viewModelSubtitle);


                    // viewModelSubtitleValueNull is true when the view model, the LiveData or its
                    // value is null.
                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.getValue()
                        viewModelSubtitleNull = viewModelSubtitle.getValue();
                    }


                        // read ((viewModel.subtitle.getValue()) == (null))
                        viewModelSubtitleValueNull = ((viewModelSubtitleNull) == (null));
            }
            if ((dirtyFlags & 0x888L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.utterances
                        viewModelUtterances = viewModel.utterances;
                    }
                    C(7, viewModelUtterances);


                    if (viewModelUtterances != null) {
                        // read viewModel.utterances.getValue()
                        viewModelUtterancesValue = viewModelUtterances.getValue();
                    }
            }
            if ((dirtyFlags & 0x908L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.enabled;
                    }
                    C(8, viewModelEnabled);


                    // Trace: an enabled value of null or false makes viewModelNotEnabled true, and
                    // true makes it false. The outer safeUnbox leaves the primitive boolean
                    // unchanged.
                    if (viewModelEnabled != null) {
                        // read viewModel.enabled.getValue()
                        viewModelEnabledValue = viewModelEnabled.getValue();
                    }


                        // read safeUnbox(!safeUnbox(viewModel.enabled.getValue()))
                        viewModelNotEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelEnabledValue));
            }
            if ((dirtyFlags & 0xa08L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.titleHtml
                        viewModelTitleHtml = viewModel.titleHtml;
                    }
                    C(9, viewModelTitleHtml);


                    if (viewModelTitleHtml != null) {
                        // read viewModel.titleHtml.getValue()
                        viewModelTitleHtmlValue = viewModelTitleHtml.getValue();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sequence
                        viewModelSequence = viewModel.sequence;
                    }
                    C(10, viewModelSequence);


                    // viewModelSequenceNull becomes the visibility argument for hintText below.
                    if (viewModelSequence != null) {
                        // read viewModel.sequence.getValue()
                        stringViewModelSequence = viewModelSequence.getValue();
                    }


                        // read (viewModel.sequence.getValue()) == (null)
                        viewModelSequenceNull = ((stringViewModelSequence) == (null));
            }
        }
        // Each view update runs only under the mask of the value it uses. Values left null above
        // because their mask missed are therefore never written over real content.
        if ((dirtyFlags & 0x809L) != 0) {
            TextBindingAdapter.setText(this.titleText, viewModelTitleSpannedValue);
        }
        if ((dirtyFlags & 0x848L) != 0) {
            TextBindingAdapter.setText(this.subtitleText, viewModelSubtitleNull);
            // The visibility argument is true exactly when the subtitle value is null. A null
            // subtitle passes true and a non-null one passes false.
            ViewUtilsKt.setViewVisibility(this.subtitleText, viewModelSubtitleValueNull);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            // hintText shows the sequence value, not the hint. Its visibility argument is whether
            // that sequence value is null.
            TextBindingAdapter.setText(this.hintText, stringViewModelSequence);
            ViewUtilsKt.setViewVisibility(this.hintText, viewModelSequenceNull);
        }
        if ((dirtyFlags & 0x80aL) != 0) {
            // The search list reaches the stub's binding, under id 27, only when the stub is
            // inflated at this pass.
            if (this.emptyStub.isInflated()) {
                this.emptyStub.b.setVariable(27, viewModelSearchListValue);
            }
        }
        if ((dirtyFlags & 0x908L) != 0) {
            // The stub's visibility depends only on the enabled value, through bit 0x100 together
            // with 0x8 and 0x800, never on the search list.
            SearchFragment.setStubVisibility(this.emptyStub, viewModelNotEnabled, false);
        }
        if ((dirtyFlags & 0x80cL) != 0) {
            // Both the visibility argument and the thumbnail URL for micIcon come from
            // viewModel.title.
            ViewUtilsKt.setViewVisibility(this.micIcon, viewModelTitleValueNull);
            SearchFragment.setThumbnailUrl(this.micIcon, viewModelTitleNull, null);
        }
        if ((dirtyFlags & 0x828L) != 0) {
            TextBindingAdapter.setText(this.searchText, viewModelSubtitleHtmlValue);
        }
        if ((dirtyFlags & 0xa08L) != 0) {
            TextBindingAdapter.setText(this.resultCountText, viewModelTitleHtmlValue);
        }
        if ((dirtyFlags & 0x818L) != 0) {
            // searchIcon takes its visibility argument from whether the hint is empty, and its URL
            // from the hint text itself.
            ViewUtilsKt.setViewVisibility(this.searchIcon, viewModelHintEmpty);
            SearchFragment.setThumbnailUrl(this.searchIcon, viewModelHintValue, null);
        }
        if ((dirtyFlags & 0x888L) != 0) {
            // With no view model or no utterances value, a null list is passed.
            this.utteranceLayout.setUtterancesWithType(viewModelUtterancesValue);
        }
        // This step sits outside every flag check, so it runs on each pass. An existing stub
        // binding then flushes its own pending changes in the same pass. When stubBinding is null,
        // the flush is skipped.
        ViewDataBinding stubBinding = this.emptyStub.b;
        if (stubBinding != null) {
            stubBinding.executePendingBindings();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 32 is accepted. Any other id returns false and changes nothing.
        if (32 == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(SearchViewModel ViewModel) {
        // Registering under local id 3 routes later change notifications from this model to
        // onChangeViewModel, which sets bit 0x8.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The model is stored before the lock is taken. A pass that picks up bit 0x8 under the
            // same lock therefore also reads the new model.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.y();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts the object and calls the handler for that id, and each handler marks bit
        // 1 << id; for example, id 9 (titleHtml) sets 0x200. An id outside 0 to 10 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleSpanned((LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelSearchList((LiveData) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((LiveData) object, fieldId);
            case 3 :
                return onChangeViewModel((SearchViewModel) object, fieldId);
            case 4 :
                return onChangeViewModelHint((LiveData) object, fieldId);
            case 5 :
                return onChangeViewModelSubtitleHtml((LiveData) object, fieldId);
            case 6 :
                return onChangeViewModelSubtitle((LiveData) object, fieldId);
            case 7 :
                return onChangeViewModelUtterances((LiveData) object, fieldId);
            case 8 :
                return onChangeViewModelEnabled((LiveData) object, fieldId);
            case 9 :
                return onChangeViewModelTitleHtml((LiveData) object, fieldId);
            case 10 :
                return onChangeViewModelSequence((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitleSpanned(LiveData<Spanned> ViewModelTitleSpanned, int fieldId) {
        // Only fieldId 0 marks the bit. Any other fieldId returns false and leaves the flags
        // alone. Every handler below follows the same rule with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchList(LiveData<SearchList> ViewModelSearchList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(LiveData<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(SearchViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHint(LiveData<String> ViewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitleHtml(LiveData<Spanned> ViewModelSubtitleHtml, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(LiveData<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUtterances(LiveData<List<Pair<UtteranceLayout.UtteranceType, String>>> ViewModelUtterances, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(LiveData<Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleHtml(LiveData<Spanned> ViewModelTitleHtml, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSequence(LiveData<String> ViewModelSequence, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

}
