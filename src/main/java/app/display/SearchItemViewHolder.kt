package app.display

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.skt.aidev.nugustb.R

/**
 * Holder that also acts as the IndexChecker for its sequence label. The bound item is set by the
 * adapter on each bind.
 */
class SearchItemViewHolder(
    private val checkNumberSkippable: Boolean,
    val binding: ViewDataBinding
) : RecyclerView.ViewHolder(binding.root), IndexChecker {

    var item: DisplayItem? = null

    /**
     * Select 판단 기준 1, 2 ...
     */
    override fun isSelectable(index: Int): Boolean {
        // 모든 리스트가 선택되도록 지원
        with(itemView.findViewById<TextView>(R.id.sequence)) {
            // Acts only when isSequenceVisible() returns false. Index 2 marks the item as edge 2
            // and labels it "첫번째". Any index makes the label visible.
            if (!isSequenceVisible()) {
                this?.apply {
                    if (index == 2) {
                        item?.setEdgeItemOf(2)
                        this.text = "첫번째"
                    }
                    visibility = View.VISIBLE
                }
            }
        }
        // Always true, so every index is treated as selectable.
        return true
    }

    /**
     * 1 ... n 번째까지 Select Indexing 처리
     */
    override fun select(index: Int) {
        with(itemView.findViewById<TextView>(R.id.sequence)) {
            if (!isSequenceVisible()) {
                this?.apply {
                    when (index) {
                        1 -> {
                            this.text = item?.pageNumber
                        }

                        //첫번째 아이템의 인덱스
                        2 -> {
                            //첫번째 아이템인 경우를 저장하여, 뷰홀더의 뷰 변경 처리시 사용
                            // - 번호가 없는 포맷에 리스트에서 첫번째 아이템을 구분하지 못함
                            item?.setEdgeItemOf(1)
                            // Index 2 marks the item as edge 1 and removes the label from the
                            // layout.
                            visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Crosscheck for sequence component (1, 2, 3)
     *      - true -> hide
     *      - false -> show
     */
    fun isSequenceVisible(): Boolean {
        // Defaults to true. It changes only when checkNumberSkippable is set and an item is bound.
        var isVisible = true
        if (checkNumberSkippable) {
            item?.let {
                isVisible = it.isNumberSkippable()
            }
        }
        return isVisible
    }
}
