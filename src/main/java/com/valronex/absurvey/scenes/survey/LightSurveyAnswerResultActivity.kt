/*
 * Shows the tally of a two-choice light survey, with a scrolling comment thread under it. onCreate
 * reads the survey type, ReNo, image flag and tutorial flag from the intent. It puts one of two
 * header layouts into the comment list, wires up the comment box, sharing and paging, then calls
 * loadDetail. When the data arrives, showResult runs first and stores the user's own answer in
 * `answer`. handleCommentsLoaded then builds the list and the adapter, and it reads `answer` to
 * pin or filter the user's comment. Further pages are added on scroll, guided by the shared paging
 * fields hasNext, lastCommentId and isLoadingComments.
 */
package com.valronex.absurvey.scenes.survey

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import ads.AdBannerLoader
import app.core.AutoSlideBanner
import util.KeyboardUtils
import app.ui.util.addDisposable
import app.ui.util.getBooleanExtraDefault
import app.ui.util.errorDialogCallback
import app.ui.util.getIntExtraDefault
import app.ui.util.setClickableHighlight
import app.ui.util.getStringExtraDefault
import app.ui.util.underline
import app.database.AppDatabaseProvider
import app.database.LightSurveyCommentLike
import app.api.ApiClient
import app.model.IconVariant
import app.model.RewardType
import app.survey.SurveyDetailViewModel
import analytics.AnalyticsEvent
import com.valronex.absurvey.R
import com.valronex.absurvey.common.AppBroadcastAction
import com.valronex.absurvey.common.ShareBroadcastReceiver
import app.databinding.GuideLayoutBinding
import app.databinding.HeaderContentBinding
import app.databinding.CommentFormBinding
import app.databinding.EmptyRootBinding
import app.databinding.MainPagerBinding
import app.databinding.ViewPagerBinding
import com.valronex.absurvey.dto.response.LightSurveyAnswer
import com.valronex.absurvey.dto.response.LightSurveyCommentResponse
import com.valronex.absurvey.dto.response.LightSurveyDetailComment
import com.valronex.absurvey.dto.response.LightSurveyDetailCommentsResponse
import com.valronex.absurvey.dto.response.LightSurveyDetailResponse
import com.valronex.absurvey.dto.response.LightSurveyResearch
import com.valronex.absurvey.scenes.common.BaseActivity
import com.valronex.absurvey.scenes.user.UserRegisterActivity
import com.valronex.absurvey.views.AnswerResultCircleLayout
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.concurrent.thread
import kotlin.math.roundToInt
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LightSurveyAnswerResultActivity : BaseActivity() {

    /**
     * Root binding. Views inside the list header are found through commentList.findViewById, which
     * ListView extends to its header views once addHeaderView has run in onCreate.
     */
    private lateinit var binding: CommentFormBinding

    /**
     * Both lateinit values are set from intent extras in onCreate before any other setup reads
     * them.
     */
    private lateinit var lsType: RewardType
    private lateinit var reNo: String

    /**
     * Chooses the header layout, the ad container id and which branch of showResult fills in the
     * tally.
     */
    private var hasImage = false
    /**
     * In tutorial mode the comment box is hidden, a register action is shown, the toolbar has no
     * close icon and different analytics events fire.
     */
    private var tutorial = false
    /**
     * The current user's answer, set in showResult. Null means nothing is pinned or filtered and
     * the comment box keeps its default colours.
     */
    private var answer: LightSurveyAnswer? = null
    /**
     * Set only from comment responses, so it stays false for guests and scroll paging never starts
     * for them.
     */
    private var hasNext = false
    private var isLoadingComments = false
    /**
     * Paging cursor: the id of the last comment on the most recent non-empty page, taken after the
     * user's own comment is filtered out.
     */
    private var lastCommentId: Long? = null
    /**
     * Loading footer, inflated on first use and then reused for every page load.
     */
    private var footerView: View? = null
    /**
     * Null until the first comments arrive; callers use ?. so events before that change nothing.
     */
    private var commentAdapter: CommentListAdapter? = null

    private val viewModel: SurveyDetailViewModel by viewModel()
    private val autoSlideBanner: AutoSlideBanner by inject { parametersOf(this) }

    /**
     * On RESULT_OK the report screen returns the reported comment, and that comment is removed
     * from the list.
     */
    private val reportLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result?.resultCode == Activity.RESULT_OK) {
            result.data
                ?.getSerializableExtra("Comment")?.let { data ->
                    onReportResult(data as LightSurveyDetailComment)
                }
        }
    }

    /**
     * Closes this screen when registration reports RESULT_OK.
     */
    private val registerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result?.resultCode == Activity.RESULT_OK) finish()
    }

    /**
     * Receives share events over the local broadcast manager. It maps the target package name to
     * an analytics event; a name matching none of the four resources tracks nothing.
     */
    private val shareReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.getStringExtra("RESULT_SHARE_EVENT")) {
                context?.getString(R.string.package_name_twitter) -> analyticsTracker.track(AnalyticsEvent.ResultTwitterAppShare)
                context?.getString(R.string.package_name_instagram) -> analyticsTracker.track(AnalyticsEvent.ResultInstagramAppShare)
                context?.getString(R.string.package_name_facebook) -> analyticsTracker.track(AnalyticsEvent.ResultFacebookAppShare)
                context?.getString(R.string.package_name_line) -> analyticsTracker.track(AnalyticsEvent.ResultLineAppShare)
            }
        }
    }

    companion object

    /**
     * Binds comments into two row layouts chosen by answerKey. `items` is the list instance passed
     * in, and append, insert, remove and the like handler all change it in place.
     */
    class CommentListAdapter(
            private val context: Context,
            private val items: ArrayList<LightSurveyDetailComment>
    ) : BaseAdapter() {
        /**
         * Called with the comment id plus success and error callbacks. The row has already updated
         * itself; success keeps the new count and error rolls it back.
         */
        var onLikeClick: ((Long, onLikeSuccess: () -> Unit, onLikeError: (Throwable) -> Unit) -> Unit)? = null
        var onLongClick: ((LightSurveyDetailComment) -> Unit)? = null

        private val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun getCount(): Int = items.size

        override fun getItem(position: Int): LightSurveyDetailComment = items[position]

        /**
         * Ids are positions, so every id shifts when a comment is inserted at the top.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        fun appendComments(list: List<LightSurveyDetailComment>) {
            items.addAll(list)
            notifyDataSetChanged()
        }

        /**
         * New comments go to index 0. The change notice is posted to the calling thread's looper,
         * so it runs on a later pass rather than at once.
         */
        fun insertComment(lightSurveyDetailComment: LightSurveyDetailComment) {
            items.add(0, lightSurveyDetailComment)
            Handler().post { notifyDataSetChanged() }
        }

        /**
         * ArrayList.remove matches by equals and drops only the first match. The instance sent
         * back from the report screen must therefore compare equal to the one in the list.
         */
        fun removeComment(lightSurveyDetailComment: LightSurveyDetailComment) {
            items.remove(lightSurveyDetailComment)
            notifyDataSetChanged()
        }

        /**
         * Rows cannot be selected as list items. Taps are handled only by the listeners set on
         * views inside each row.
         */
        override fun isEnabled(position: Int): Boolean = false

        override fun getViewTypeCount(): Int = 2

        /**
         * Keeping one view type per answer key means a recycled convertView always has the same
         * binding class, which is what makes the casts in getView hold.
         */
        override fun getItemViewType(position: Int): Int {
            return when (getItem(position).answerKey) {
                IconVariant.A -> 0
                IconVariant.B -> 1
            }
        }

        /**
         * Inflates or reuses the binding kept in the view tag, maps both layouts onto one set of
         * handles, then binds text, background and like state. Variant A uses HeaderContentBinding
         * and variant B uses GuideLayoutBinding.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val comment = getItem(position)
            println("## getView -> position:$position, me:${comment.me}, message:${comment.message}")

            var binding: ViewBinding
            val view: View

            if (convertView == null) {
                binding = if (comment.answerKey == IconVariant.A) {
                    HeaderContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                } else {
                    GuideLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                }
                view = binding.root
                view.tag = binding
            } else {
                if (comment.answerKey == IconVariant.A) {
                    binding = convertView.tag as HeaderContentBinding
                    view = convertView
                } else {
                    binding = convertView.tag as GuideLayoutBinding
                    view = convertView
                }
            }

            // Shared handles, so the binding code below does not depend on which layout is in use.
            val parentView: View
            val messageView: TextView
            val likeGroup: ViewGroup
            val likeImage: ImageView
            val likeCount: TextView

            if (comment.answerKey == IconVariant.A) {
                val b = binding as HeaderContentBinding
                parentView = b.header
                messageView = b.descriptionText
                likeGroup = b.contentRow
                likeImage = b.icon
                likeCount = b.titleText
            } else {
                val b = binding as GuideLayoutBinding
                parentView = b.guidelineBackground
                messageView = b.guidelineDescription
                likeGroup = b.guidelinesButtonsContainer
                likeImage = b.guidelineImage
                likeCount = b.guidelineTitle
            }

            // The background depends on both the answer side and whether the comment is the user's
            // own (`me`).
            parentView.background = ContextCompat.getDrawable(context, comment.answerKey.getIconRes(comment.me))
            messageView.text = comment.message
            likeCount.text = "${comment.likeCount}人"

            // A stored like colours the icon; with none stored, firstOrError fails and the error
            // branch re-enables liking.
            AppDatabaseProvider.get().commentLikes().findByCommentId(comment.commentId).limit(1).firstOrError().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ like ->
                likeImage.setColorFilter(ContextCompat.getColor(context, comment.answerKey.labelRes), PorterDuff.Mode.SRC_IN)
            }, {
                (likeGroup as LinearLayout).isEnabled = true
            }).addDisposable(CompositeDisposable())

            // These run at once, before the like lookup above returns, so every row starts grey
            // and disabled. The lookup then either colours the icon or enables the like button
            // again.
            likeImage.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN)
            likeGroup.isEnabled = false
            // Optimistic like: the button is disabled, the icon coloured and the count raised
            // before the server replies. For example, a count of 5 shows 6人 right away. On success
            // the backing item becomes a copy with likeCount 6, so rebinding keeps 6. On error the
            // row goes back to grey, enabled, showing 5人.
            likeGroup.setOnClickListener {
                (likeGroup as LinearLayout).isEnabled = false
                likeImage.setColorFilter(ContextCompat.getColor(context, comment.answerKey.labelRes), PorterDuff.Mode.SRC_IN)
                val updatedLikeCount: Int = comment.likeCount + 1
                likeCount.text = "${updatedLikeCount}人"
                onLikeClick?.invoke(comment.commentId, {
                    items[position] = comment.copy(likeCount = updatedLikeCount)
                }, {
                    (likeGroup as LinearLayout).isEnabled = true
                    likeImage.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN)
                    likeCount.text = "${comment.likeCount}人"
                })
            }
            // Returns true to consume the long press, so no normal click follows.
            parentView.setOnLongClickListener {
                onLongClick?.invoke(comment)
                true
            }

            return view
        }
    }

    /**
     * Uses research[0] as side A and research[1] as side B. B's percent is 100 minus A's rounded
     * percent, so the two always add up to 100. For example, votes 1 and 2 give 33.3, rounded to
     * 33, and 67. With no votes both are 0.
     */
    private fun showResult(res: LightSurveyDetailResponse) {
        val title: TextView = binding.commentList.findViewById(R.id.voting_question)!!
        title.text = res.title

        val itemA: LightSurveyResearch = res.research[0]
        val itemB: LightSurveyResearch = res.research[1]
        val countA: Int = itemA.ansResult
        val countB: Int = itemB.ansResult
        val total: Int = countA + countB
        val percentA: Int
        val percentB: Int
        if (total > 0) {
            percentA = (countA * 100f / total).roundToInt()
            percentB = 100 - percentA
        } else {
            percentA = 0
            percentB = 0
        }

        // Stored before comments are built, because handleCommentsLoaded runs next and filters and
        // pins by this answer.
        answer = res.me
        if (hasImage) {
            // Trailing slashes are trimmed from the base URL before the image path is appended.
            Picasso.get().load(ApiClient.baseUrl().trimEnd('/') + res.ansAImage).into(binding.commentList.findViewById<ImageView>(R.id.imageA))
            Picasso.get().load(ApiClient.baseUrl().trimEnd('/') + res.ansBImage).into(binding.commentList.findViewById<ImageView>(R.id.imageB))
            binding.commentList.findViewById<TextView>(R.id.bodyA)!!.text = itemA.name
            binding.commentList.findViewById<TextView>(R.id.bodyB)!!.text = itemB.name
            // These two are looked up through the activity, and requireViewById throws if the id
            // is missing.
            ActivityCompat.requireViewById<TextView>(this, R.id.percentA).text = percentA.toString()
            ActivityCompat.requireViewById<TextView>(this, R.id.percentB).text = percentB.toString()

            val marks: Map<IconVariant, View> = mapOf<IconVariant, View>(
                    IconVariant.A to this.binding.commentList.findViewById<View>(R.id.markACircle)!!,
                    IconVariant.B to this.binding.commentList.findViewById<View>(R.id.markBCircle)!!)

            // Shows and animates the circle mark on the user's side. If the user has already
            // commented, the comment box is hidden.
            answer?.let {
                marks[it.answerKey]?.visibility = View.VISIBLE
                playAnimation(marks[it.answerKey] ?: return@let)
                if (it.hasComment) {
                    hideCommentContainer()
                }
            }
        } else {
            val percentCircleA = this.binding.commentList.findViewById<AnswerResultCircleLayout>(R.id.left_circle)!!
            val percentCircleB = this.binding.commentList.findViewById<AnswerResultCircleLayout>(R.id.right_circle)!!
            percentCircleA.setAnswerBody(itemA.name)
            percentCircleB.setAnswerBody(itemB.name)
            percentCircleA.setAnswerPercent(percentA)
            percentCircleB.setAnswerPercent(percentB)

            // The larger share is highlighted, and on a tie (including 0 and 0) both are.
            if (percentA > percentB) {
                percentCircleA.highlightWhite()
            } else if (percentA < percentB) {
                percentCircleB.highlightWhite()
            } else {
                percentCircleA.highlightWhite()
                percentCircleB.highlightWhite()
            }

            answer?.let {
                val isChosenA = it.answerKey == IconVariant.A
                // The chosen circle gets the higher elevation, so it draws above the other where
                // they overlap.
                percentCircleA.elevation = if (isChosenA) 2f else 1f
                percentCircleB.elevation = if (!isChosenA) 2f else 1f
                if (isChosenA) {
                    percentCircleA.showChoice()
                } else {
                    percentCircleB.showChoice()
                }
                if (it.hasComment) {
                    hideCommentContainer()
                }
            }
        }
    }

    private fun onReportResult(comment: LightSurveyDetailComment) {
        commentAdapter?.removeComment(comment)
    }

    /**
     * Posts the comment behind a loading indicator. On reply it builds a local row from the user's
     * answer (key, like count, monitor, me = true), scrolls to the top and puts the row first. It
     * then hides the box so the user cannot comment a second time here. onSuccess runs even when
     * `answer` is null, in which case no row is added.
     */
    private fun sendComment(reNo: String, message: String, onSuccess: (Long) -> Unit) {
        showLoading()
        viewModel.submitComment(reNo, message).observe(this) { result ->
            val res = result as LightSurveyCommentResponse
            hideLoading()
            answer?.let {
                val comment = LightSurveyDetailComment(res.commentId, it.key, message, it.likeCount, it.monitor, true)
                hideCommentContainer()
                binding.commentList.smoothScrollToPosition(0)
                commentAdapter?.insertComment(comment)
                if (tutorial) {
                    analyticsTracker.track(AnalyticsEvent.Comment_Tutorial)
                } else {
                    analyticsTracker.track(AnalyticsEvent.LightSurveyCommentPost)
                }
            }
            onSuccess(res.commentId)
        }
    }

    /**
     * Removes the user's own comment from a server page so withMyComment can pin it first without
     * a duplicate. With a null answer the input list is returned as is.
     */
    private fun filterOwnComment(items: List<LightSurveyDetailComment>, answer: LightSurveyAnswer?): List<LightSurveyDetailComment> {
        if (answer == null) return items
        val filtered = ArrayList<LightSurveyDetailComment>()
        for (item in items) {
            if (item.commentId != answer.commentId) filtered.add(item)
        }
        return filtered
    }

    /**
     * Besides converting, this updates hasNext and the paging cursor. If the user's own comment
     * was last on the page, the cursor becomes the comment before it. An empty filtered page
     * leaves the cursor unchanged.
     */
    private fun toCommentList(data: LightSurveyDetailCommentsResponse): ArrayList<LightSurveyDetailComment> {
        this.hasNext = data.hasNext
        val list = filterOwnComment(data.list, answer)
        if (list.isNotEmpty()) {
            this.lastCommentId = list.last().commentId
        }
        return withMyComment(list, answer)
    }

    private fun hideCommentContainer() {
        binding.commentContainer.visibility = View.GONE
    }

    /**
     * Returns a new mutable list, which the adapter then owns. When the answer has a message, that
     * comment is placed at index 0; with a null answer or message the list is just a copy of
     * items.
     */
    private fun withMyComment(items: List<LightSurveyDetailComment>, answer: LightSurveyAnswer?): ArrayList<LightSurveyDetailComment> {
        var myComment: LightSurveyDetailComment? = null
        if (answer?.message != null) {
            myComment = LightSurveyDetailComment(answer.commentId, answer.key, answer.message, answer.likeCount, answer.monitor, true)
        }
        val list = ArrayList<LightSurveyDetailComment>(items)
        myComment?.let { list.add(0, it) }
        return list
    }

    /**
     * The ad slot id follows the header layout, and the ad placement follows registration status.
     */
    private fun setupAdBanner() {
        val container = binding.commentList.findViewById<FrameLayout>(if (hasImage) R.id.bannerContainerImage else R.id.ads_frame_layout)!!
        if (userStore.isRegistered() == true) {
            AdBannerLoader(this).load(container, AdBannerLoader.Placement.REGISTERED_LIGHT_SURVEY_RESULT)
        } else {
            AdBannerLoader(this).load(container, AdBannerLoader.Placement.NOT_REGISTERED_LIGHT_SURVEY_RESULT)
        }
    }

    /**
     * The title is the type label plus a fixed suffix. In tutorial mode the close icon and its
     * listener are not set.
     */
    private fun setupTitleAndToolbar() {
        binding.titleText.text = lsType.getLabel() + "アンケート集計"
        if (tutorial) return
        binding.toolbar.setNavigationIcon(R.drawable.clear_white)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Guests get an empty list plus a notice; other users get the filtered page with their own
     * comment pinned. The load-more link depends on a separate isRegistered check, not on isGuest.
     */
    private fun handleCommentsLoaded(reNo: String, res: LightSurveyDetailCommentsResponse) {
        val comments = if (!userStore.isGuest()) {
            toCommentList(res)
        } else {
            showGuestComments()
            withMyComment(emptyList(), null)
        }
        if (userStore.isRegistered()) {
            showLoadMore()
        }
        setupCommentAdapter(comments, answer, reNo)
    }

    /**
     * Hides the comment box and the empty-list label, and reuses the load-more text view for the
     * guest notice.
     */
    private fun showGuestComments() {
        binding.commentContainer.visibility = View.GONE
        binding.commentList.findViewById<TextView>(R.id.emptyComment)!!.visibility = View.GONE
        binding.commentList.findViewById<TextView>(R.id.loadMore)!!.text = getString(R.string.notice_for_comments)
    }

    /**
     * Creates the adapter on the given list, keeps it for later paging and inserts, and sets its
     * like and long-press handlers.
     */
    private fun setupCommentAdapter(comments: ArrayList<LightSurveyDetailComment>, answer: LightSurveyAnswer?, reNo: String) {
        val adapter = CommentListAdapter(this, comments)
        binding.commentList.adapter = adapter
        commentAdapter = adapter

        // The server is called first. After it succeeds, the like is saved to the local database
        // on a background thread, so later rebinds colour the icon. The event is tracked and
        // onSuccess then keeps the new count. onError goes to the view model, which calls it on
        // failure.
        adapter.onLikeClick = { commentId, onSuccess, onError ->
            println("## onLikeButtonClickListener invoke! commentId: ${commentId}")
            viewModel.likeComment(reNo, commentId, onError).observe(this) {
                println("## postLightSurveyCommentLike ok -> ${it}")
                thread {
                    AppDatabaseProvider.get().insertCommentLike(LightSurveyCommentLike(commentId, reNo, System.currentTimeMillis()))
                }
                analyticsTracker.track(AnalyticsEvent.LightSurveyCommentLikePost)
                onSuccess()
            }
        }

        // Long-pressing your own comment does nothing. Any other comment opens the report screen
        // with ReNo and the comment, and reportLauncher handles the result.
        adapter.onLongClick = onLongClick@{ comment ->
            answer?.let {
                if (it.commentId == comment.commentId) {
                    return@onLongClick
                }
            }

            val reportIntent = Intent(this, LightSurveyCommentReportActivity::class.java)
            reportIntent.putExtra("ReNo", reNo)
            reportIntent.putExtra("Comment", comment)
            reportLauncher.launch(reportIntent)
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
        }
    }

    /**
     * The error handler is set before the request starts. The result holds the detail response,
     * the first comments page and the ReNo, which are used in that order.
     */
    private fun loadDetail() {
        viewModel.errorHandler = errorDialogCallback()
        viewModel.loadDetail().observe(this) { result ->
            showResult(result.first.first)
            handleCommentsLoaded(result.second, result.first.second)
        }
    }

    /**
     * Tapping the link sets the NavigateToUserProfile result code and closes, leaving navigation
     * to the caller.
     */
    private fun showLoadMore() {
        val loadMore: TextView = binding.commentList.findViewById(R.id.loadMore)!!
        loadMore.visibility = View.VISIBLE

        val text: String = getString(R.string.name_for_comments_load_more)
        loadMore.setClickableHighlight(text) {
            setResult(SurveyResults.SurveyResultCode.NavigateToUserProfile.code)
            finish()
        }
    }

    /**
     * After a 400 ms delay, the view fades in while shrinking from 3x to normal size around its
     * centre over 800 ms. fillAfter keeps the final state, and AnimationSet(false) lets each child
     * keep its own interpolator.
     */
    private fun playAnimation(animView: View) {
        val scaleAnime: Animation = ScaleAnimation(3f, 1f, 3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnime.duration = 800
        scaleAnime.repeatCount = 0
        scaleAnime.fillAfter = true

        val alphaAnime: Animation = AlphaAnimation(0f, 1f)
        alphaAnime.duration = 800
        alphaAnime.repeatCount = 0
        alphaAnime.fillAfter = true

        val set: AnimationSet = AnimationSet(false)
        set.addAnimation(scaleAnime)
        set.addAnimation(alphaAnime)
        set.startOffset = 400

        animView.startAnimation(set)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CommentFormBinding.inflate(layoutInflater)
        KeyboardUtils.setupHideKeyboard(this, binding.root)
        setContentView(binding.root)

        Log.d("LightSurveyAnswerResult", "onCreate")

        // Read before setupTitleAndToolbar, which uses lsType and tutorial.
        lsType = RewardType.fromValue(intent.getIntExtraDefault("LightSurveyType"))
        reNo = intent.getStringExtraDefault("ReNo")
        hasImage = intent.getBooleanExtraDefault("HasImage")
        tutorial = intent.getBooleanExtra("Tutorial", false)
        setupTitleAndToolbar()

        // The header is inflated against the list without being attached, then added as a list
        // header below.
        val header: View = if (hasImage) {
            val binding = MainPagerBinding.inflate(layoutInflater, binding.commentList, false)
            binding.root
        } else {
            val binding = ViewPagerBinding.inflate(layoutInflater, binding.commentList, false)
            binding.root
        }
        // A remote-config flag decides whether the share text is underlined.
        if (this.apiService.remoteConfig().getBoolean("is_result_share_text_under_line")) {
            val shareText = header.findViewById<TextView>(R.id.shareText)!!
            shareText.underline()
        }

        // Must come before setupAdBanner and the share-button lookup, because both find their
        // views through the list's header.
        binding.commentList.addHeaderView(header)

        setupAdBanner()

        // Registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver, AppBroadcastAction.SHARE_APP.intentFilter)

        // Touching the list clears the edit text's focus, and the focus listener below then hides
        // the keyboard.
        binding.commentList.onActionDownTouchListener = {
            binding.commentEditText.clearFocus()
        }

        binding.commentList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // The end is reached when the visible range covers the last index, header and
                // footer included. For example, 5 + 7 visible against a total of 12 triggers a
                // load. isLoadingComments blocks repeat loads while one is in flight.
                val hasReachedLast = totalItemCount > 0 && (totalItemCount == (firstVisibleItem + visibleItemCount))
                if (hasNext && hasReachedLast && !isLoadingComments) {
                    // 走らせたタイミングではhasNextを更新しない
                    if (footerView == null) footerView = EmptyRootBinding.inflate(LayoutInflater.from(applicationContext)).root
                    binding.commentList.addFooterView(footerView)
                    isLoadingComments = true
                    // On error the footer is removed and the flag is cleared while hasNext stays
                    // true, so the next scroll to the end tries again.
                    viewModel.loadMoreComments(reNo, lastCommentId) { error ->
                        errorDialogCallback().invoke(error)

                        // ロード中表示を除去
                        binding.commentList.removeFooterView(footerView)
                        commentAdapter?.notifyDataSetChanged()
                        isLoadingComments = false
                    }.observe(this@LightSurveyAnswerResultActivity) {
                        // Same cursor rules as toCommentList. The user's own comment is filtered
                        // out, and only a non-empty page moves lastCommentId.
                        hasNext = it.hasNext
                        val list = filterOwnComment(it.list, answer)
                        if (list.isNotEmpty()) {
                            lastCommentId = list.last().commentId
                        }
                        commentAdapter?.appendComments(list)

                        binding.commentList.removeFooterView(footerView)
                        commentAdapter?.notifyDataSetChanged()
                        isLoadingComments = false
                    }
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            }
        })

        // Losing focus hides the keyboard and resets the hint colour. Gaining focus tints the box
        // and hint with the accent colour of the side the user chose.
        binding.commentEditText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                KeyboardUtils.hideKeyboard(this, view)
                binding.commentLayout.defaultHintTextColor = ContextCompat.getColorStateList(this, R.color.textColorLogo)
            } else {
                answer?.let { a ->
                    val colorRes: Int = if (a.answerKey == IconVariant.A) R.color.accentA else R.color.accentB
                    binding.commentLayout.boxStrokeColor = ContextCompat.getColor(this, colorRes)
                    binding.commentLayout.defaultHintTextColor = ContextCompat.getColorStateList(this, colorRes)
                }
            }
        }

        binding.commentEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(c: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(c: CharSequence?, start: Int, before: Int, count: Int) {
                // The button is enabled only for text that is not blank and at most 100
                // characters; when disabled it is drawn at half opacity.
                binding.cancelButton.isEnabled = (!binding.commentEditText.text.isNullOrBlank()) && binding.commentEditText.length() <= 100
                binding.cancelButton.alpha = if (binding.cancelButton.isEnabled) 1.0f else 0.5f
            }
        })

        binding.cancelButton.apply {
            setOnClickListener {
                // Blank input is ignored. The message is trimmed before sending, and on success
                // the field is cleared and loses focus.
                val message: Editable? = binding.commentEditText.text
                if (message.isNullOrBlank()) {
                    println("## message is empty...")
                    return@setOnClickListener
                }
                sendComment(reNo, message.toString().trim()) { commentId ->
                    println("posted comment. commentId: ${commentId}")
                    binding.commentEditText.text?.clear()
                    binding.commentEditText.clearFocus()
                }
            }
        }

        // Set before loadDetail, which is the last call in onCreate.
        viewModel.setReNo(reNo)

        // In tutorial mode the comment box gives way to the register action, which starts
        // registration through registerLauncher and then finishes this screen.
        if (tutorial) {
            hideCommentContainer()
            binding.actionRow.visibility = View.VISIBLE
            binding.sendButton.setOnClickListener {
                val intent = Intent(this, UserRegisterActivity::class.java)
                registerLauncher.launch(intent)
                finish()
            }
        }

        binding.commentList.findViewById<LinearLayout>(R.id.btnShareResult)!!.setOnClickListener {
            analyticsTracker.track(AnalyticsEvent.ResultShareButtonClick)

            // Sharing is done through an immutable broadcast PendingIntent to
            // ShareBroadcastReceiver. The message includes the question text that showResult fills
            // in.
            val shareIntent = Intent(this, ShareBroadcastReceiver::class.java)
            val sendIntent: PendingIntent = PendingIntent.getBroadcast(this, 0, shareIntent, PendingIntent.FLAG_IMMUTABLE)
            val shareView: View = binding.commentList.findViewById(R.id.result_share_view)!!
            val message: String = getString(R.string.form_share, binding.commentList.findViewById<TextView>(R.id.voting_question)!!.text)
            KeyboardUtils.shareView(this, shareView, message, sendIntent)
        }

        loadDetail()
    }

    override fun onResume() {
        super.onResume()

        (findViewById<ViewPager>(R.id.voting_view_pager))?.let { viewPager ->
            autoSlideBanner.showBanner(viewPager)
        }

        // Result analytics fire on every resume, not only the first. Tutorial takes precedence
        // over the survey type, and types other than Daily, Bonus and Poketama track no type
        // event.
        if (hasImage) analyticsTracker.track(AnalyticsEvent.ResultImage)

        if (tutorial) {
            analyticsTracker.track(AnalyticsEvent.Result_Tutorial)
        } else {
            if (lsType == RewardType.Daily) {
                analyticsTracker.track(AnalyticsEvent.Result_Daily)
            } else if (lsType == RewardType.Bonus) {
                analyticsTracker.track(AnalyticsEvent.Result_Bonus)
            } else if (lsType == RewardType.Poketama) {
                analyticsTracker.track(AnalyticsEvent.Result_Poketama)
            }
        }
    }

    override fun onDestroy() {
        // Unregisters the share receiver that onCreate registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareReceiver)
        super.onDestroy()
    }
}
