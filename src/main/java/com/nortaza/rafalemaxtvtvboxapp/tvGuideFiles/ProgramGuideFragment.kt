/*
 * Builds and runs a one-day TV guide grid out of plain views. setData works out the day's bounds
 * in the device's time zone, puts a half-hour time ruler in as child 0 of programGuideGrid and a
 * blank spacer at the top of the channel column, then calls addRows. addRows appends one channel
 * cell and one row of programme cells per channel, and cells() turns each programme list into
 * back-to-back spans that cover the whole day. Focus on any cell records focusedRow and, once
 * shouldListenToFocusChangeEvent is set, fills the detail texts. Widths, timeAt and scrollToTime
 * all use the same minutes-to-pixels scale, and addRows depends on the dayStart and dayEnd that
 * setData sets.
 */
package com.nortaza.rafalemaxtvtvboxapp.tvGuideFiles

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import com.nortaza.rafalemaxtvtvboxapp.R
import com.nortaza.rafalemaxtvtvboxapp.entity.ProgramGuideChannel
import com.nortaza.rafalemaxtvtvboxapp.pojo.XMLTVProgrammePojo
import com.nortaza.rafalemaxtvtvboxapp.utils.AppConst
import com.nortaza.rafalemaxtvtvboxapp.utils.Common
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The programme grid of one day: channels down, their programmes across by time (MINUTE_WIDTH_DP a
 * minute), gaps shown as "no information". Every cell is focusable; the subclass loads the rows
 * (setData / addRows) and answers clicks on channels and programmes.
 */
abstract class ProgramGuideFragment : Fragment() {

    /**
     * The three screens setState switches between; only Content shows the scrolling grid.
     */
    sealed class State {
        object Loading : State()
        object Content : State()
        object Empty : State()
    }

    /** One cell of a row: its span in epoch milliseconds and its programme (null for a gap). */
    class Cell(val start: Long, val end: Long, val programme: XMLTVProgrammePojo?)

    companion object {
        /** Focus changes update the programme details only once the grid is loaded. */
        var shouldListenToFocusChangeEvent = false
        /**
         * Width of one minute in dp. A 30-minute programme is 30 × dp(5) pixels wide, because
         * dp(5) is rounded before it is multiplied.
         */
        private const val MINUTE_WIDTH_DP = 5
        private const val ROW_HEIGHT_DP = 56
        private const val RULER_HEIGHT_DP = 32
        /**
         * One minute in milliseconds; every span is divided by it, so cells are measured in whole
         * minutes.
         */
        private const val MINUTE = 60_000L
    }

    /**
     * Child 0 is the time ruler and children 1 onward are the channel rows, so channel row r is
     * child r + 1.
     */
    var programGuideGrid: ProgramGuideGridView? = null
    protected var scrollView: ScrollView? = null
    protected var timelineScroll: HorizontalScrollView? = null
    private var channelColumn: LinearLayout? = null
    private var currentState: State = State.Loading
    protected var dayStart = 0L
    private var dayEnd = 0L
    /** Row of the cell that has (or last had) focus. */
    var focusedRow = 0
        private set
    /**
     * Channel rows shown, not counting the ruler; 0 right after setData and also when there is no
     * grid. addRows uses it as the index of the next row.
     */
    val rowCount get() = (programGuideGrid?.childCount ?: 1) - 1

    protected abstract fun onChannelClicked(channel: ProgramGuideChannel)
    protected abstract fun onProgrammeClicked(channel: ProgramGuideChannel, programme: XMLTVProgrammePojo?)
    protected open fun onRowFocused(row: Int) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_epg, container, false)
        programGuideGrid = view.findViewById(R.id.programguide_grid)
        scrollView = view.findViewById(R.id.programguide_scroll)
        timelineScroll = view.findViewById(R.id.programguide_timeline_scroll)
        channelColumn = view.findViewById(R.id.programguide_channels)
        // Focus given to the grid as a whole goes to the focused row's cell under the first
        // visible pixel of the timeline, not to the first cell of the day.
        programGuideGrid?.onFocusRequested = { focusCellAt(focusedRow, timeAt((timelineScroll?.scrollX ?: 0) + 1)) }
        return view
    }

    /**
     * The state is recorded even when there is no view, so isLoading is correct before the view
     * exists.
     */
    fun setState(state: State) {
        currentState = state
        val view = view ?: return
        view.findViewById<View>(R.id.programguide_loading).visibility = if (state == State.Loading) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.programguide_empty).visibility = if (state == State.Empty) View.VISIBLE else View.GONE
        scrollView?.visibility = if (state == State.Content) View.VISIBLE else View.INVISIBLE
    }

    fun isLoading() = currentState == State.Loading

    /** Starts the grid over for date with these rows. */
    protected fun setData(date: LocalDate, rows: List<Pair<ProgramGuideChannel, List<XMLTVProgrammePojo>>>) {
        val context = context ?: return
        // Day bounds in epoch milliseconds in the device's zone; on a clock-change day the span is
        // 23 or 25 hours, and the ruler and cells follow that real length.
        dayStart = date.atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000
        dayEnd = date.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000
        focusedRow = 0
        channelColumn?.removeAllViews()
        programGuideGrid?.removeAllViews()
        // Spacer as tall as the ruler, so each channel cell lines up with its row.
        channelColumn?.addView(View(context), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(RULER_HEIGHT_DP)))
        val ruler = LinearLayout(context)
        var t = dayStart
        // One label per half hour, each as wide as 30 minutes of cells; a 24-hour day gives 48
        // labels.
        while (t < dayEnd) {
            ruler.addView(cellView(context, formatTime(t), false), LinearLayout.LayoutParams(width(t, t + 30 * MINUTE), dp(RULER_HEIGHT_DP)))
            t += 30 * MINUTE
        }
        programGuideGrid?.addView(ruler)
        addRows(rows)
        // Empty only when setData itself gets no rows; rows appended later by addRows leave the
        // state unchanged.
        setState(if (rows.isEmpty()) State.Empty else State.Content)
    }

    /** Appends rows below the ones shown. */
    protected fun addRows(rows: List<Pair<ProgramGuideChannel, List<XMLTVProgrammePojo>>>) {
        val context = context ?: return
        for ((channel, programmes) in rows) {
            // Index taken before the row is added (the first channel after setData gets 0). The
            // listeners keep it, so rows may only be appended.
            val row = rowCount
            // Channel number and name joined, with a null part left out.
            val channelCell = cellView(context, listOfNotNull(channel.index, channel.name).joinToString("  "), true)
            channelCell.setOnClickListener { onChannelClicked(channel) }
            channelCell.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) focusRow(row, null) }
            channelColumn?.addView(channelCell, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(ROW_HEIGHT_DP)))
            val rowView = LinearLayout(context)
            for (cell in cells(programmes)) {
                val cellView = cellView(context, cell.programme?.title ?: getString(R.string.no_information), true)
                // The tag holds the cell's span, which focusCellAt reads.
                cellView.tag = cell
                cellView.setOnClickListener { onProgrammeClicked(channel, cell.programme) }
                cellView.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) focusRow(row, cell) }
                rowView.addView(cellView, LinearLayout.LayoutParams(width(cell.start, cell.end), dp(ROW_HEIGHT_DP)))
            }
            programGuideGrid?.addView(rowView)
        }
    }

    /** The row's programmes clipped to the day, with the gaps between them filled. */
    private fun cells(programmes: List<XMLTVProgrammePojo>): List<Cell> {
        val cells = ArrayList<Cell>()
        // t marks the end of what is already covered. A programme that starts before t is clipped
        // to t, so an overlap is cut off and not shown twice.
        var t = dayStart
        for (p in programmes) {
            // Timestamps are seconds; a programme whose start or end is missing or not a number is
            // skipped.
            val start = maxOf(t, (p.startTimeStamp?.toLongOrNull() ?: continue) * 1000)
            val end = minOf(dayEnd, (p.endTimeStamp?.toLongOrNull() ?: continue) * 1000)
            // Drops anything with under a minute left after clipping, including programmes wholly
            // outside the day. A 23:30–01:00 programme keeps only 23:30–24:00.
            if (end - start < MINUTE) continue
            if (start > t) cells.add(Cell(t, start, null))
            cells.add(Cell(start, end, p))
            t = end
        }
        // Trailing gap to midnight; a channel with no usable programmes becomes one no-information
        // cell for the whole day.
        if (t < dayEnd) cells.add(Cell(t, dayEnd, null))
        return cells
    }

    /**
     * A null cell (a channel cell) blanks the details; a gap cell shows the no-information title
     * with no time.
     */
    private fun focusRow(row: Int, cell: Cell?) {
        focusedRow = row
        if (shouldListenToFocusChangeEvent) {
            val view = view ?: return
            view.findViewById<TextView>(R.id.programguide_detail_title).text =
                cell?.programme?.title ?: if (cell != null) getString(R.string.no_information) else ""
            view.findViewById<TextView>(R.id.programguide_detail_time).text =
                if (cell?.programme != null) formatTime(cell.start) + " - " + formatTime(cell.end) else ""
            view.findViewById<TextView>(R.id.programguide_detail_description).text = cell?.programme?.desc ?: ""
        }
        onRowFocused(row)
    }

    /** Focuses the row's cell that covers time and scrolls the grid to show that time. */
    protected fun scrollToTime(time: Long, row: Int) {
        // Runs at once if the timeline is already laid out, or else after its next layout, so the
        // cells and their widths exist.
        timelineScroll?.doOnLayout {
            focusCellAt(row, time)
            // Puts time half an hour in from the left edge, never below 0. 14:00 is 840 minutes
            // in, giving 840 × dp(5) − dp(150). Scrolling after requestFocus replaces any scroll
            // that the focus change made.
            timelineScroll?.scrollTo(maxOf(0, ((time - dayStart) / MINUTE * dp(MINUTE_WIDTH_DP) - dp(30 * MINUTE_WIDTH_DP)).toInt()), 0)
        }
    }

    /**
     * Picks the first cell still running at time, or the last cell when time is past all of them;
     * false when the row doesn't exist.
     */
    protected fun focusCellAt(row: Int, time: Long): Boolean {
        val rowView = programGuideGrid?.getChildAt(row + 1) as? ViewGroup ?: return false
        for (i in 0 until rowView.childCount) {
            val cell = rowView.getChildAt(i).tag as Cell
            if (time < cell.end || i == rowView.childCount - 1) return rowView.getChildAt(i).requestFocus()
        }
        return false
    }

    /** The time at x pixels from the start of the day. */
    protected fun timeAt(x: Int): Long = dayStart + x.toLong() * MINUTE / dp(MINUTE_WIDTH_DP)

    /**
     * Reads the pattern from the login preferences on each call, with HH:mm as the default.
     */
    protected fun formatTime(time: Long): String {
        val format = context?.getSharedPreferences(AppConst.LOGIN_SHARED_PREFERENCE, Context.MODE_PRIVATE)
            ?.getString(AppConst.LOGIN_PREF_TIME_FORMAT, AppConst.defaultTimeFormat) ?: AppConst.defaultTimeFormat
        return SimpleDateFormat(format, Locale.getDefault()).format(Date(time))
    }

    /**
     * Whole minutes only: a 90-second span is one minute wide.
     */
    private fun width(start: Long, end: Long) = ((end - start) / MINUTE * dp(MINUTE_WIDTH_DP)).toInt()

    /**
     * Scales a dp value to pixels; requireContext throws when the fragment is detached.
     */
    private fun dp(value: Int) = Common.convertPixeltoDp(value, requireContext())

    /**
     * Ruler labels are not focusable; channel and programme cells are, and they get the selector
     * background.
     */
    private fun cellView(context: Context, text: CharSequence, focusable: Boolean) = TextView(context).apply {
        this.text = text
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp(8), 0, dp(8), 0)
        setTextColor(Common.getColorAccordingToTheme(context, R.attr.unfocusedTextColor))
        if (focusable) {
            isFocusable = true
            setBackgroundResource(R.drawable.selector_programme_cell)
        }
    }
}
