package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.article.block.MediaItem
import app.article.context.ArticleContext
import app.article.webview.MetaItem
import app.core.AppComponent
import app.feed.cell.action.CellAction
import app.i18n.CapitalizeFirst
import app.json.JsonSerializer
import app.json.JsonValue
import app.json.mapType
import app.media.BottomNavListener
import app.media.BottomNavSetup
import app.media.ContextChainIterator
import app.media.DebouncedClick
import app.media.DiffBindingAdapter
import app.media.DiffCallbacks
import app.media.ItemDiffCallback
import app.media.LayoutListener
import app.media.LayoutRunnable
import app.media.MediaUtilsKt
import app.media.NavUpClickListener
import app.media.ToolbarItemClick
import app.media.ToolbarMenuClick
import app.media.ToolbarNavClick
import app.media.TouchForwarder
import app.media.bindImageSourceJob
import app.navbar.button.BarButton
import app.navbar.button.NavigationBarConfig
import app.navbar.button.WizardNavBarConfig
import app.network.CertificateTransparencyOn
import app.network.PlatformApi
import app.network.RetrofitServiceFactory
import app.network.StringConverterFactory
import app.ui.badge.Tab
import app.ui.style.CornerPosition
import app.ui.style.Direction
import app.ui.style.IconType
import app.ui.style.LocalImageResource
import app.ui.style.StyleBase
import app.ui.style.StyleKey
import app.ui.style.TextStyle
import com.appmattus.certificatetransparency.CTInterceptorBuilder
import com.appmattus.certificatetransparency.certificateTransparencyInterceptor
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.sciencrew.BR
import com.ortec.sciencrew.R
import com.renmetix.androidcore.CoreActivity
import com.renmetix.androidcore.CoreApplication
import com.renmetix.androidcore.android.CircularImageView
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.File
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.math.sign

/**
 * The app's shared helpers: the component accessor, LiveData, navigation, JSON and network helpers,
 * and the binding adapters the binding classes call. Java calls them as statics, Kotlin as
 * `AppUtils.x(...)`; the extension forms below this object hand on to the same code.
 */
object AppUtils {

    private const val TAG = "AppUtils"

    // ---- components and contexts ----

    /** The AppComponent the Application built. */
    @JvmStatic
    fun getComponents(context: Context): AppComponent =
        (context.applicationContext as CoreApplication).component

    /** Folder the downloaded resources (images, fonts, templates) are extracted into. */
    @JvmStatic
    fun getResourcesDir(context: Context): File = File(context.filesDir, "resources")

    /** The Activity that hosts the view, found by walking the view's context and its base contexts. */
    @JvmStatic
    fun findComponentContext(view: View): Activity {
        for (context in ContextChainIterator(true, view.context)) {
            if (context is Activity) return context
        }
        throw IllegalStateException("View $view is not hosted by an Activity")
    }

    @JvmStatic
    fun requireCoreActivity(fragment: Fragment): CoreActivity = fragment.requireActivity() as CoreActivity

    // ---- LiveData ----

    /**
     * Sets the value on the main thread; from any other thread it is set there later, in order.
     * Unlike postValue, a value posted before the last is still delivered (a navigation command
     * posted right after another is not lost).
     */
    @JvmStatic
    fun <T> postOrSetValue(liveData: MutableLiveData<T>, value: T?) {
        @Suppress("UNCHECKED_CAST")
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value as T
        else Handler(Looper.getMainLooper()).post { liveData.value = value as T }
    }

    @JvmStatic
    fun <X, Y> mapLiveData(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)

    // ---- navigation ----

    @JvmStatic
    fun findNavController(view: View): NavController = Navigation.findNavController(view)

    /**
     * Navigates unless the destination cannot be reached from where the controller stands (a second
     * tap after the first already navigated); that case is logged and ignored.
     */
    @JvmStatic
    @JvmOverloads
    fun navigateSafe(
        controller: NavController,
        destinationId: Int,
        args: Bundle? = null,
        navOptions: NavOptions? = null,
        extras: Navigator.Extras? = null
    ) {
        try {
            controller.navigate(destinationId, args, navOptions, extras)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "Cannot navigate to ${destinationId} from ${controller.currentDestination}", e)
        }
    }

    /** The tabs the bottom navigation shows, as ContentNavBinding stored them with its menu. */
    @JvmStatic
    fun getNavTabs(view: BottomNavigationView?): List<Tab> {
        @Suppress("UNCHECKED_CAST")
        return (view?.getTag(R.id.bottom_nav_tabs) as? List<Tab>).orEmpty()
    }

    /**
     * One NavHostFragment per tab graph, tagged "bottomNavigation#index": the selected tab's is
     * attached, the others detached. The menu item ids are the graph ids. Returns the selected tab's
     * controller.
     */
    @JvmStatic
    fun setupBottomNavigation(
        bottomNav: BottomNavigationView,
        navGraphIds: List<Int>,
        fragmentManager: FragmentManager,
        containerId: Int,
        intent: Intent
    ): LiveData<NavController> {
        val graphIdToTag = SparseArray<String>()
        val selectedController = MutableLiveData<NavController>()
        val firstGraphId = Ref.IntRef()

        navGraphIds.forEachIndexed { index, navGraphId ->
            val tag = "bottomNavigation#$index"
            val host = obtainNavHostFragment(fragmentManager, tag, navGraphId, containerId)
            val graphId = host.navController.graph.id
            if (index == 0) firstGraphId.element = graphId
            graphIdToTag.put(graphId, tag)
            val transaction = fragmentManager.beginTransaction()
            if (bottomNav.selectedItemId == graphId) {
                selectedController.value = host.navController
                transaction.attach(host)
                if (index == 0) transaction.setPrimaryNavigationFragment(host)
            } else {
                transaction.detach(host)
            }
            transaction.commitNow()
        }

        val selectedTag = Ref.ObjectRef<String?>()
        selectedTag.element = graphIdToTag[bottomNav.selectedItemId]
        val firstTag = graphIdToTag[firstGraphId.element] ?: "bottomNavigation#0"
        val isOnFirstFragment = Ref.BooleanRef()
        isOnFirstFragment.element = selectedTag.element == firstTag

        @Suppress("DEPRECATION")
        bottomNav.setOnNavigationItemSelectedListener(
            BottomNavListener(fragmentManager, graphIdToTag, selectedTag, firstTag, isOnFirstFragment, selectedController)
        )

        // A deep link selects the tab whose graph handles it.
        navGraphIds.forEachIndexed { index, navGraphId ->
            val host = obtainNavHostFragment(fragmentManager, "bottomNavigation#$index", navGraphId, containerId)
            if (host.navController.handleDeepLink(intent) &&
                bottomNav.selectedItemId != host.navController.graph.id) {
                bottomNav.selectedItemId = host.navController.graph.id
            }
        }

        fragmentManager.addOnBackStackChangedListener(
            BottomNavSetup(isOnFirstFragment, fragmentManager, firstTag, bottomNav, firstGraphId, selectedController)
        )
        return selectedController
    }

    private fun obtainNavHostFragment(
        fragmentManager: FragmentManager,
        tag: String,
        navGraphId: Int,
        containerId: Int
    ): NavHostFragment {
        (fragmentManager.findFragmentByTag(tag) as NavHostFragment?)?.let { return it }
        val host = NavHostFragment.create(navGraphId)
        fragmentManager.beginTransaction().add(containerId, host, tag).commitNow()
        return host
    }

    // ---- JSON ----

    /** The map as JSON text, written by the app's Moshi ("null" for no map). */
    @JvmStatic
    fun toJsonMap(map: Map<*, *>?): String {
        @Suppress("UNCHECKED_CAST")
        return JsonSerializer.getMoshi().adapter<Map<String, Any?>>(mapType).toJson(map as Map<String, Any?>?)
    }

    /** Any value (list, map, string, number, model) as JSON text, by its runtime type. */
    @JvmStatic
    fun toJson(value: Any?): String = JsonSerializer.getMoshi().adapter(Any::class.java).toJson(value)

    /** The JSON object text as a map; null when there is no text or it is not a JSON object. */
    @JvmStatic
    fun parseJsonMap(json: String?): Map<String, Any>? =
        if (json == null) null else try {
            JsonSerializer.getMoshi().adapter<Map<String, Any>>(mapType).fromJson(json)
        } catch (e: Exception) {
            Log.w(TAG, "Not a JSON object: $json", e)
            null
        }

    // ---- text ----

    /**
     * A readable label for a key that has no translation: its last path segment, split at
     * underscores, each word capitalized, e.g. "comments.empty_title" gives "Empty Title".
     */
    @JvmStatic
    fun normalizeKey(key: String): String =
        key.substringAfterLast('.')
            .split('_')
            .filter { it.isNotEmpty() }
            .joinToString(" ") { CapitalizeFirst.INSTANCE.invoke(it) as String }

    /**
     * A style value as text. A value may carry one variant per writing direction, {"ltr": …,
     * "rtl": …}: [rtl] picks one.
     */
    @JvmStatic
    fun getLocalizedValue(value: JsonValue?, rtl: Boolean): String? =
        when (val raw = value?.value) {
            is String -> raw
            is Map<*, *> -> raw[if (rtl) "rtl" else "ltr"] as? String
            else -> null
        }

    /** Whole days from [first] to [second]; positive when [first] is earlier. */
    @JvmStatic
    fun compareDates(first: Date, second: Date): Int =
        TimeUnit.MILLISECONDS.toDays(second.time - first.time).toInt()

    // ---- network ----

    @JvmStatic
    fun toHttpUrlOrNull(url: String): HttpUrl? = url.toHttpUrlOrNull()

    @JvmStatic
    fun withHeader(request: Request, name: String, value: String): Request =
        request.newBuilder().header(name, value).build()

    /** The HTTP client builder every platform service starts from. */
    @JvmStatic
    fun createHttpClientBuilder(): OkHttpClient.Builder =
        OkHttpClient.Builder()
            .addNetworkInterceptor(certificateTransparencyInterceptor(certificateTransparencyOn))

    /**
     * A Retrofit builder with the app's converters: @RawBody parameters as JSON text, plain-text
     * (String) responses as they come, everything else through Moshi.
     */
    @JvmStatic
    fun createConverterFactory(moshi: Moshi): Retrofit.Builder =
        Retrofit.Builder()
            .addConverterFactory(StringConverterFactory(moshi))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))

    /** The app's certificate transparency settings (every host), as CertificateTransparencyOn holds them. */
    @Suppress("UNCHECKED_CAST")
    private val certificateTransparencyOn = CertificateTransparencyOn.INSTANCE as CTInterceptorBuilder.() -> Unit

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * The JSON object a platform page answers with (a plugin's parameters), fetched through the
     * factory's client (authentication included); null when there is no body or it is no object.
     */
    @JvmStatic
    suspend fun fetchParams(factory: RetrofitServiceFactory, url: HttpUrl): Map<String, Any?>? {
        val base = url.newBuilder().encodedPath("/").query(null).fragment(null).build().toString()
        val query = (0 until url.querySize).associate { url.queryParameterName(it) to (url.queryParameterValue(it) ?: "") }
        val json = factory.create(base, PlatformApi::class.java).fetch(url.encodedPath.removePrefix("/"), query)
            ?: return null
        return parseJsonMap(json)
    }

    /** Custom tabs in the app's colours: the toolbar takes the theme's primary colour. */
    @JvmStatic
    fun applyAppStyling(builder: CustomTabsIntent.Builder, activity: Activity): CustomTabsIntent.Builder {
        val value = TypedValue()
        if (activity.theme.resolveAttribute(android.R.attr.colorPrimary, value, true)) {
            builder.setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder().setToolbarColor(value.data).build()
            )
        }
        return builder.setShowTitle(true)
    }

    // ---- coroutines ----

    /** Runs the block; a failure is logged and gives null. Cancellation is passed on. */
    @JvmStatic
    suspend fun <T> runCatchingSuspend(block: suspend () -> T): T? =
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Log.e(TAG, "Call failed", e)
            null
        }

    // ---- sizes ----

    @JvmStatic
    fun getDensity(view: View): Float = view.resources.displayMetrics.density

    @JvmStatic
    fun getScreenWidth(view: View): Int = view.resources.displayMetrics.widthPixels

    /** Rounds to the nearest whole number, halves away from zero: 2.5 gives 3, -2.5 gives -3. */
    @JvmStatic
    fun roundHalfAway(value: Float): Int = (sign(value) * floor(abs(value) + 0.5f)).toInt()

    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    @JvmStatic
    fun dpToPx(view: View, dp: Number): Int = roundHalfAway(getDensity(view) * dp.toFloat())

    /** A copy of the bitmap with every opaque pixel in [color]. */
    @JvmStatic
    fun tintBitmap(bitmap: Bitmap, color: Int): Bitmap {
        val tinted = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply { colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN) }
        Canvas(tinted).drawBitmap(bitmap, 0f, 0f, paint)
        return tinted
    }

    /**
     * Renders [template] with [values] into [writer]. Java callers use this form: Pebble's
     * evaluate declares IOException, which a Kotlin call does not.
     */
    @JvmStatic
    fun evaluateTemplate(template: io.pebbletemplates.pebble.template.PebbleTemplate, writer: java.io.Writer, values: Map<String, Any?>) {
        template.evaluate(writer, values)
    }

    // ---- lists ----

    /** A diffing RecyclerView adapter whose binder, layout per item and diff checks [configure] sets. */
    @JvmStatic
    fun <I : Any, B : ViewDataBinding> buildBindingAdapter(
        configure: (DiffCallbacks<I, B>) -> Unit
    ): DiffBindingAdapter<I, B> {
        val callbacks = DiffCallbacks<I, B>()
        configure(callbacks)
        @Suppress("UNCHECKED_CAST")
        return DiffBindingAdapter(
            { binding, item, previous -> (callbacks.bindAction as ((B, I, I?) -> Unit)?)?.invoke(binding, item, previous as I?) },
            { item, position -> callbacks.itemIdProvider.invoke(item, position) },
            ItemDiffCallback(callbacks) as DiffUtil.ItemCallback<I>
        )
    }

    // ---- click handling ----

    private val debouncing: MutableSet<View> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun isDebouncing(view: View): Boolean = view in debouncing

    @JvmStatic
    fun setDebouncing(view: View, debouncing: Boolean) {
        if (debouncing) this.debouncing.add(view) else this.debouncing.remove(view)
    }

    /** Clicks on the view reach the listener at most once per 200 ms. */
    @JvmStatic
    fun setOnClickListenerSafe(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener(listener?.let { DebouncedClick(view, it) })
        if (listener == null) view.isClickable = false
    }

    @JvmStatic
    fun setOnClickListener(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener(listener)
        if (listener == null) view.isClickable = false
    }

    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener?) = setOnClickListener(view, listener)

    @JvmStatic
    fun setClickListener(view: View, listener: View.OnClickListener?) = setOnClickListener(view, listener)

    @JvmStatic
    fun setOnItemClickListener(view: View, listener: View.OnClickListener?) = setOnClickListener(view, listener)

    /** Touches on the view go to a gesture detector for [listener]; the view still handles them. */
    @JvmStatic
    fun setGestureListener(view: View, listener: GestureDetector.SimpleOnGestureListener?) {
        view.setOnTouchListener(listener?.let { TouchForwarder(GestureDetectorCompat(view.context, it)) })
    }

    // ---- visibility ----

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun visible(view: View, visible: Boolean) = setVisible(view, visible)

    /** Fades the view in or out; it is GONE once faded out. */
    @JvmStatic
    fun setVisibilityAnimated(view: View, visible: Boolean) {
        // A hide still running is dropped with its listener, so a show right after it stands.
        view.animate().setListener(null).cancel()
        if (visible) {
            if (view.visibility != View.VISIBLE) {
                view.alpha = 0f
                view.visibility = View.VISIBLE
            }
            view.animate().alpha(1f)
        } else if (view.visibility == View.VISIBLE) {
            view.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.GONE
                    view.alpha = 1f
                }
            })
        }
    }

    // ---- text ----

    /** Typeface, colour and size (sp) of the style on a TextView; other views are left alone. */
    @JvmStatic
    fun applyTextStyle(view: View, style: TextStyle?) {
        if (view !is TextView || style == null) return
        style.typeface?.let { view.typeface = it }
        view.setTextColor(style.style)
        if (style.size > 0f) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.size)
    }

    @JvmStatic
    fun setTextStyle(view: View, style: TextStyle?) = applyTextStyle(view, style)

    @JvmStatic
    fun extApplyTextStyleToTextView(view: View, style: TextStyle?) = applyTextStyle(view, style)

    /** The text, upper-cased or lower-cased when asked (upper case wins when both are set). */
    @JvmStatic
    fun setTextCase(view: TextView, text: String?, upperCase: Boolean, lowerCase: Boolean) {
        view.text = when {
            text == null -> null
            upperCase -> text.uppercase(Locale.getDefault())
            lowerCase -> text.lowercase(Locale.getDefault())
            else -> text
        }
    }

    @JvmStatic
    fun setStyledText(view: TextView, text: String?, upperCase: Boolean, lowerCase: Boolean) =
        setTextCase(view, text, upperCase, lowerCase)

    @JvmStatic
    fun setFormattedText(view: TextView, text: String?, upperCase: Boolean, lowerCase: Boolean) =
        setTextCase(view, text, upperCase, lowerCase)

    /** Sets [text] as [formatter] renders it; without a formatter the plain text. */
    @JvmStatic
    fun setFormattedText(view: TextView, text: String?, formatter: app.text.TextFormatter?) {
        view.text = text?.let { formatter?.format(it) ?: it }
    }

    @JvmStatic
    fun bindTextTransformationFlags(view: TextView, text: String?, upperCase: Boolean, lowerCase: Boolean) =
        setTextCase(view, text, upperCase, lowerCase)

    /** Sets the text and, once the view has laid it out, hands the layout to [listener]. */
    @JvmStatic
    fun setTextWithAction(view: TextView, text: String?, listener: LayoutListener?) {
        view.text = text
        if (listener != null) view.post(LayoutRunnable(view, listener))
    }

    @JvmStatic
    fun setTextColor(view: TextView, color: Int) = view.setTextColor(color)

    /** An edit field that takes input only while editable; it gets the focus when it becomes so. */
    @JvmStatic
    fun setEditable(view: TextView, editable: Boolean) {
        view.isFocusable = editable
        view.isFocusableInTouchMode = editable
        view.isCursorVisible = editable
        // A text field's underline shows only while the text is edited: else it reads as text.
        view.background?.mutate()?.alpha = if (editable) 255 else 0
        if (editable && view is EditText) {
            view.requestFocus()
            view.setSelection(view.length())
        }
    }

    // ---- images ----

    /**
     * Loads the image at [url]. The placeholder (tinted with [placeholderTint]) shows while loading
     * and when there is no image; [cornerRadius] (dp) rounds the corners, [circular] crops to a
     * circle, [fitCenter] shows the whole image instead of filling the view.
     */
    @JvmStatic
    fun loadImage(
        view: ImageView,
        url: String?,
        placeholder: LocalImageResource?,
        cornerRadius: Int?,
        circular: Boolean?,
        placeholderTint: Int?,
        fitCenter: Boolean
    ) {
        val placeholderDrawable = placeholder?.loadDrawable(view.context)
            ?.let { MediaUtilsKt.applyTint(it.mutate(), placeholderTint) }
        if (url.isNullOrEmpty()) {
            Glide.with(view).clear(view)
            view.setImageDrawable(placeholderDrawable)
            return
        }
        var options = RequestOptions().placeholder(placeholderDrawable).error(placeholderDrawable)
        options = if (fitCenter) options.fitCenter() else options.centerCrop()
        if (circular == true) options = options.circleCrop()
        else if (cornerRadius != null && cornerRadius > 0) options = options.transform(RoundedCorners(dpToPx(view, cornerRadius)))
        Glide.with(view).load(url).apply(options).into(view)
    }

    @JvmStatic
    fun setImage(
        view: ImageView,
        url: String?,
        placeholder: LocalImageResource?,
        cornerRadius: Int?,
        circular: Boolean?,
        placeholderTint: Int?,
        fitCenter: Boolean
    ) = loadImage(view, url, placeholder, cornerRadius, circular, placeholderTint, fitCenter)

    /** Loads a media item's image (its thumbnail URL). */
    @JvmStatic
    fun loadImage(
        view: ImageView,
        media: MediaItem?,
        cornerRadius: Int?,
        placeholder: LocalImageResource?,
        circular: Boolean?
    ) = loadImage(view, media?.getThumbnailUrl(), placeholder, cornerRadius, circular, null, false)

    @JvmStatic
    fun loadMedia(
        view: ImageView,
        media: MediaItem?,
        cornerRadius: Int?,
        placeholder: LocalImageResource?,
        circular: Boolean?
    ) = loadImage(view, media, cornerRadius, placeholder, circular)

    @JvmStatic
    fun setMediaIcon(
        view: ImageView,
        media: MediaItem?,
        cornerRadius: Int?,
        placeholder: LocalImageResource?,
        circular: Boolean?
    ) = loadImage(view, media, cornerRadius, placeholder, circular)

    /** Loads a local image (a picked or captured photo) by its content or file URI. */
    @JvmStatic
    fun loadUriImage(view: ImageView, uri: Uri?, placeholder: LocalImageResource?, cornerRadius: Int?) {
        val placeholderDrawable = placeholder?.loadDrawable(view.context)
        if (uri == null) {
            Glide.with(view).clear(view)
            view.setImageDrawable(placeholderDrawable)
            return
        }
        var options = RequestOptions().placeholder(placeholderDrawable).centerCrop()
        if (cornerRadius != null && cornerRadius > 0) options = options.transform(RoundedCorners(dpToPx(view, cornerRadius)))
        Glide.with(view).load(uri).apply(options).into(view)
    }

    /**
     * The app's icon for [icon] (see IconType.icon), else [fallback] (a LocalImageResource or a
     * resource name), tinted with [tint].
     */
    @JvmStatic
    fun loadIcon(view: ImageView, icon: IconType?, fallback: Any?, tint: Int?) {
        view.setImageDrawable(iconDrawable(view.context, icon, fallback, tint))
    }

    private fun iconDrawable(context: Context, icon: IconType?, fallback: Any?, tint: Int?): Drawable? {
        val fallbackImage = when (fallback) {
            is LocalImageResource -> fallback
            is String -> LocalImageResource(fallback, null)
            else -> null
        }
        val image = icon?.icon?.let { LocalImageResource(it.filename, fallbackImage) } ?: fallbackImage
        return image?.loadDrawable(context)?.let { MediaUtilsKt.applyTint(it.mutate(), tint) }
    }

    @JvmStatic
    fun setIcon(view: ImageView, icon: IconType?, fallback: Any?, tint: Int?) = loadIcon(view, icon, fallback, tint)

    /** The icon (as loadIcon finds it) at the start of a button's text. */
    @JvmStatic
    fun setIconButton(view: TextView, icon: IconType?, fallback: Any?, tint: Int?) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(iconDrawable(view.context, icon, fallback, tint), null, null, null)
    }

    @JvmStatic
    fun applyIcon(view: ImageView, icon: IconType?, fallback: Any?, tint: Int?) = loadIcon(view, icon, fallback, tint)

    /**
     * Shows a local image (downloaded resources, else bundled assets) tinted with [tint]: at once
     * when it is cached, else loaded off the main thread by bindImageSourceJob, which caches it.
     */
    @JvmStatic
    fun loadLocalImage(view: ImageView, image: LocalImageResource?, tint: Int?) {
        if (image == null) {
            view.setImageDrawable(null)
            return
        }
        val key = "${image.filename}#${tint}#${view is CircularImageView}"
        val cached = synchronized(MediaUtilsKt.bitmapCache) { MediaUtilsKt.bitmapCache.get(key) }
        if (cached != null) {
            view.setImageDrawable(cached)
            view.transitionName = image.filename
            return
        }
        val scope = view.findViewTreeLifecycleOwner()?.lifecycleScope ?: GlobalScope
        scope.launch(Dispatchers.Main) { bindImageSourceJob(view, image, tint, key) }
    }

    @JvmStatic
    fun setLocalImage(view: ImageView, image: LocalImageResource?, tint: Int?) = loadLocalImage(view, image, tint)

    @JvmStatic
    fun loadFabIcon(view: ImageView, image: LocalImageResource?, tint: Int?) = loadLocalImage(view, image, tint)

    // ---- layout ----

    /** Paddings in dp. */
    @JvmStatic
    fun setPaddingDp(view: View, left: Float, top: Float, right: Float, bottom: Float) {
        view.setPadding(dpToPx(view, left), dpToPx(view, top), dpToPx(view, right), dpToPx(view, bottom))
    }

    @JvmStatic
    fun setPadding(view: View, left: Float, top: Float, right: Float, bottom: Float) =
        setPaddingDp(view, left, top, right, bottom)

    @JvmStatic
    fun setPaddingLeft(view: View, padding: Float) {
        view.setPadding(dpToPx(view, padding), view.paddingTop, view.paddingRight, view.paddingBottom)
    }

    @JvmStatic
    fun setPaddingTop(view: View, padding: Float) {
        view.setPadding(view.paddingLeft, dpToPx(view, padding), view.paddingRight, view.paddingBottom)
    }

    @JvmStatic
    fun setPaddingRight(view: View, padding: Float) {
        view.setPadding(view.paddingLeft, view.paddingTop, dpToPx(view, padding), view.paddingBottom)
    }

    private inline fun updateMargins(view: View, update: (ViewGroup.MarginLayoutParams) -> Unit) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        update(params)
        view.layoutParams = params
    }

    @JvmStatic
    fun setMarginLeft(view: View, margin: Float) = updateMargins(view) { it.leftMargin = dpToPx(view, margin) }

    @JvmStatic
    fun marginStart(view: View, margin: Float) = updateMargins(view) { it.marginStart = dpToPx(view, margin) }

    @JvmStatic
    fun setRightMarginDp(view: View, margin: Float) = updateMargins(view) { it.rightMargin = dpToPx(view, margin) }

    @JvmStatic
    fun setMarginRight(view: View, margin: Float) = setRightMarginDp(view, margin)

    /** Shifts the view sideways by [offset] dp. */
    @JvmStatic
    fun setHorizontalOffset(view: View, offset: Float) {
        view.translationX = dpToPx(view, offset).toFloat()
    }

    /** Width in pixels; null wraps the content. */
    @JvmStatic
    fun setLayoutWidth(view: View, width: Int?) {
        val params = view.layoutParams ?: return
        params.width = width ?: ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = params
    }

    @JvmStatic
    fun setBubbleWidth(view: View, width: Int?) = setLayoutWidth(view, width)

    /** Sets the drawable resource [resId] as the view's background; null keeps the one it has. */
    @JvmStatic
    fun setBackgroundResource(view: View, resId: Int?) {
        if (resId != null) view.setBackgroundResource(resId)
    }

    /** Height in dp. */
    @JvmStatic
    fun setViewHeight(view: View, height: Float) {
        val params = view.layoutParams ?: return
        params.height = dpToPx(view, height)
        view.layoutParams = params
    }

    @JvmStatic
    fun setHeight(view: View, height: Float) = setViewHeight(view, height)

    /** Places the view in its parent by Gravity flags (start, end or centre). */
    @JvmStatic
    fun setBubbleAlignment(view: View, gravity: Int) {
        when (val params = view.layoutParams) {
            is LinearLayout.LayoutParams -> params.gravity = gravity
            is FrameLayout.LayoutParams -> params.gravity = gravity
            is ConstraintLayout.LayoutParams -> params.horizontalBias = horizontalBias(gravity)
            else -> return
        }
        view.requestLayout()
    }

    private fun horizontalBias(gravity: Int): Float = when (gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
        Gravity.START, Gravity.LEFT -> 0f
        Gravity.END, Gravity.RIGHT -> 1f
        else -> 0.5f
    }

    /** Puts the view into the given corner of its parent. */
    @JvmStatic
    fun setCornerPosition(view: View, position: CornerPosition?) {
        if (position == null) return
        when (val params = view.layoutParams) {
            is FrameLayout.LayoutParams -> params.gravity = position.gravity
            is ConstraintLayout.LayoutParams -> {
                params.horizontalBias = horizontalBias(position.gravity)
                params.verticalBias = if (position.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) 1f else 0f
            }
            else -> return
        }
        view.requestLayout()
    }

    /** Height follows width: height = width × [ratio]. 0 leaves the view as it is. */
    @JvmStatic
    fun setAspectRatio(view: View, ratio: Float) {
        if (ratio <= 0f) return
        val params = view.layoutParams
        if (params is ConstraintLayout.LayoutParams) {
            params.dimensionRatio = "H,1:$ratio"
            view.layoutParams = params
        } else {
            view.post {
                val layoutParams = view.layoutParams ?: return@post
                layoutParams.height = (view.width * ratio).roundToInt()
                view.layoutParams = layoutParams
            }
        }
    }

    /** Corner radius of a card, in dp. */
    @JvmStatic
    fun setCardRadius(view: CardView, radius: Int) {
        view.radius = dpToPx(view, radius).toFloat()
    }

    @JvmStatic
    fun setCornerRadius(view: CardView, radius: Int) = setCardRadius(view, radius)

    @JvmStatic
    fun setRotation(view: View, degrees: Float) {
        view.rotation = degrees
    }

    @JvmStatic
    fun setIconRotation(view: View, degrees: Float) = setRotation(view, degrees)

    // ---- colours and backgrounds ----

    private fun orientationOf(direction: Direction?): GradientDrawable.Orientation = when (direction) {
        Direction.UP -> GradientDrawable.Orientation.BOTTOM_TOP
        Direction.LEFT -> GradientDrawable.Orientation.RIGHT_LEFT
        Direction.RIGHT -> GradientDrawable.Orientation.LEFT_RIGHT
        Direction.DOWN, null -> GradientDrawable.Orientation.TOP_BOTTOM
    }

    /** A background running from [startColor] to [endColor] in [direction] (down by default). */
    @JvmStatic
    fun setGradient(view: View, startColor: Int, endColor: Int, direction: Direction?) {
        view.background = GradientDrawable(orientationOf(direction), intArrayOf(startColor, endColor))
    }

    @JvmStatic
    fun applyGradient(view: View, startColor: Int, endColor: Int, direction: Direction?) =
        setGradient(view, startColor, endColor, direction)

    /**
     * A gradient background when both gradient colours are set, else the plain colour. [direction]
     * is a Direction label ("down", "up", "left", "right").
     */
    @JvmStatic
    fun setGradientBackground(view: View, color: Int, startColor: Int?, endColor: Int?, direction: String?) {
        if (startColor != null && endColor != null) {
            setGradient(view, startColor, endColor, Direction.values().firstOrNull { it.label == direction })
        } else {
            view.background = ColorDrawable(color)
        }
    }

    /** As setGradientBackground (downwards), then the image at [imageUrl], if any, once it loads. */
    @JvmStatic
    fun applyBackground(view: View, color: Int, startColor: Int?, endColor: Int?, imageUrl: String?) {
        setGradientBackground(view, color, startColor, endColor, null)
        if (imageUrl.isNullOrEmpty()) return
        Glide.with(view).load(imageUrl).into(object : CustomViewTarget<View, Drawable>(view) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {}

            override fun onResourceCleared(placeholder: Drawable?) {}
        })
    }

    /** Tints a progress bar, an image, or an edit field's underline and selection. */
    @JvmStatic
    fun setTint(view: View, color: Int) {
        val tint = ColorStateList.valueOf(color)
        when (view) {
            is ProgressBar -> {
                view.progressTintList = tint
                view.indeterminateTintList = tint
            }
            is ImageView -> view.imageTintList = tint
            is TextView -> {
                view.backgroundTintList = tint
                view.highlightColor = color
            }
            else -> view.backgroundTintList = tint
        }
    }

    /** A rounded box: [color] fill, a [borderWidth] dp border in [borderColor], corners of [cornerRadius] dp. */
    @JvmStatic
    fun setRoundedBackground(view: View, color: Int, borderWidth: Int, borderColor: Int, cornerRadius: Float) {
        view.background = GradientDrawable().apply {
            setColor(color)
            setStroke(dpToPx(view, borderWidth), borderColor)
            this.cornerRadius = dpToPx(view, cornerRadius).toFloat()
        }
    }

    @JvmStatic
    fun setRefreshColor(view: SwipeRefreshLayout, color: Int) = view.setColorSchemeColors(color)

    // ---- search views ----

    @JvmStatic
    fun setQueryListener(view: SearchView, listener: SearchView.OnQueryTextListener?) =
        view.setOnQueryTextListener(listener)

    @JvmStatic
    fun setSearchViewQueryTextListener(view: SearchView, listener: SearchView.OnQueryTextListener?) =
        setQueryListener(view, listener)

    @JvmStatic
    fun styleSearchText(view: SearchView, style: TextStyle?) {
        view.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)?.let { applyTextStyle(it, style) }
    }

    @JvmStatic
    fun setSearchViewTextStyle(view: SearchView, style: TextStyle?) = styleSearchText(view, style)

    @JvmStatic
    fun tintSearchIcons(view: SearchView, color: Int) {
        for (id in intArrayOf(
            androidx.appcompat.R.id.search_button,
            androidx.appcompat.R.id.search_mag_icon,
            androidx.appcompat.R.id.search_close_btn
        )) {
            view.findViewById<ImageView>(id)?.setColorFilter(color)
        }
    }

    /** Colour of the search field's hint. */
    @JvmStatic
    fun setSearchBarAppearance(view: SearchView, hintColor: Int) {
        view.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)?.setHintTextColor(hintColor)
    }

    // ---- bars ----

    /** The state callbacks each bar's titled items were bound with, dropped when the bar is bound again. */
    private val toolbarCallbacks =
        WeakHashMap<Toolbar, MutableList<Pair<androidx.databinding.Observable, androidx.databinding.Observable.OnPropertyChangedCallback>>>()

    private fun backArrow(context: Context, tint: Int): Drawable? =
        AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            ?.mutate()?.apply { setTint(tint) }

    /**
     * Title, logo, colours, back arrow and buttons of a navigation bar. Titled buttons become menu
     * items (their index is the item id and order); other buttons show their own layout.
     */
    @JvmStatic
    fun bindToolbar(toolbar: Toolbar, config: NavigationBarConfig?) {
        if (config == null) return
        val context = toolbar.context
        val style = config.style
        val iconColor = style.resolveColor(StyleKey.ICON_COLOR)
        toolbar.title = if (config.hideTitle) null else config.configuredTitle ?: config.defaultTitle
        toolbar.setTitleTextColor(style.resolveColor(StyleKey.TEXT_COLOR))
        toolbar.logo = config.logo?.loadDrawable(context)
        if (config.hideBackButton) {
            toolbar.navigationIcon = null
            toolbar.setNavigationOnClickListener(null)
        } else {
            toolbar.navigationIcon = backArrow(context, iconColor)
            toolbar.setNavigationOnClickListener { view ->
                NavUpClickListener(toolbar, Navigation.findNavController(toolbar)).onClick(view)
            }
        }

        toolbar.menu.clear()
        toolbarCallbacks.remove(toolbar)?.forEach { (state, callback) -> state.removeOnPropertyChangedCallback(callback) }
        (toolbar.getTag(R.id.toolbar_conversation_bar) as? View)?.let { toolbar.removeView(it) }
        config.buttons.forEachIndexed { index, button ->
            when (button) {
                is BarButton.TitledButton -> {
                    val item = toolbar.menu.add(Menu.NONE, index, index, button.title)
                    item.icon = iconDrawable(context, button.icon, null, iconColor)
                    item.isEnabled = button.enabledState.get()
                    // The item follows the button's state (the post editor's publish button turns on with content).
                    val callback = object : androidx.databinding.Observable.OnPropertyChangedCallback() {
                        override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                            item.isEnabled = button.enabledState.get()
                        }
                    }
                    button.enabledState.addOnPropertyChangedCallback(callback)
                    toolbarCallbacks.getOrPut(toolbar) { mutableListOf() }.add(button.enabledState to callback)
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                }
                else -> layoutOf(button)?.let { layout ->
                    val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layout, toolbar, false)
                    if (binding != null) {
                        binding.setVariable(BR.item, button)
                        // A conversation bar's avatar binding takes the bar's own PersonalNavBar as its style.
                        binding.setVariable(BR.style, (button as? BarButton.ConversationBar)?.messages ?: style)
                        binding.lifecycleOwner = toolbar.findViewTreeLifecycleOwner()
                        binding.executePendingBindings()
                        if (button is BarButton.ConversationBar) {
                            // The conversation's picture and name stand in the title's place, beside the back
                            // arrow; as an action view they would take the room of the bar's buttons.
                            toolbar.addView(binding.root, Toolbar.LayoutParams(Gravity.START or Gravity.CENTER_VERTICAL))
                            toolbar.setTag(R.id.toolbar_conversation_bar, binding.root)
                        } else {
                            val item = toolbar.menu.add(Menu.NONE, index, index, "")
                            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                            item.actionView = binding.root
                        }
                    }
                }
            }
        }
        toolbar.setOnMenuItemClickListener(ToolbarItemClick(config, toolbar))
    }

    private fun layoutOf(button: BarButton): Int? = when (button) {
        is BarButton.WelcomeBar -> button.layoutRes
        is BarButton.MenuItem2 -> button.layoutRes
        is BarButton.ConversationBar -> button.layoutRes
        else -> null
    }

    /**
     * A wizard bar: back arrow to the backward callback, and while [forwardVisible] a forward button
     * (a check mark on the final step) to the forward callback.
     */
    @JvmStatic
    fun bindToolbar(toolbar: Toolbar, config: WizardNavBarConfig?, forwardIsFinal: Boolean, forwardVisible: Boolean) {
        if (config == null) return
        val context = toolbar.context
        val iconColor = config.style.resolveColor(StyleKey.ICON_COLOR)
        toolbar.title = if (config.hideTitle) null else config.configuredTitle ?: config.defaultTitle
        toolbar.setTitleTextColor(config.style.resolveColor(StyleKey.TEXT_COLOR))
        if (config.hideUpNavigationIcon) {
            toolbar.navigationIcon = null
            toolbar.setNavigationOnClickListener(null)
        } else {
            toolbar.navigationIcon = backArrow(context, iconColor)
            toolbar.setNavigationOnClickListener(ToolbarNavClick(config, toolbar))
        }
        toolbar.menu.clear()
        if (forwardVisible) {
            val item = toolbar.menu.add(Menu.NONE, Menu.NONE, 0, config.style.title)
            val icon = if (forwardIsFinal) IconType.CHECKMARK_SELECTED else IconType.ARROW_RIGHT
            item.icon = iconDrawable(context, icon, null, iconColor)
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            item.setOnMenuItemClickListener(ToolbarMenuClick(config, toolbar))
        }
    }

    /** A cell's toolbar: its actions (left and right) for the article, drawn in the given style. */
    @JvmStatic
    fun bindToolbar(
        view: ArticleToolBarView,
        context: ArticleContext?,
        actions: Pair<List<CellAction>, List<CellAction>>?,
        style: StyleBase?
    ) {
        view.articleContext = context
        view.style = style
        view.barItems = actions
    }

    @JvmStatic
    fun bindToolBar(
        view: ArticleToolBarView,
        context: ArticleContext?,
        actions: Pair<List<CellAction>, List<CellAction>>?,
        style: StyleBase?
    ) = bindToolbar(view, context, actions, style)

    @JvmStatic
    fun bindToolBarActions(
        view: ArticleToolBarView,
        context: ArticleContext?,
        actions: Pair<List<CellAction>, List<CellAction>>?,
        style: StyleBase?
    ) = bindToolbar(view, context, actions, style)

    /** The app bar is hidden with the bar and takes the bar colour. */
    @JvmStatic
    fun bindAppBar(appBar: AppBarLayout, config: NavigationBarConfig?) {
        if (config == null) return
        appBar.visibility = if (config.hideBar) View.GONE else View.VISIBLE
        appBar.setBackgroundColor(config.style.resolveColor(StyleKey.BAR_COLOR))
    }

    @JvmStatic
    fun setCollapsingBinding(appBar: AppBarLayout, config: NavigationBarConfig?) = bindAppBar(appBar, config)

    @JvmStatic
    fun bindAppBar(appBar: AppBarLayout, config: WizardNavBarConfig?) {
        if (config == null) return
        appBar.setBackgroundColor(config.style.resolveColor(StyleKey.BAR_COLOR))
    }

    /** The collapsing layout shows the title (in the bar's text colour) over the bar colour. */
    @JvmStatic
    fun bindCollapsingToolbar(layout: CollapsingToolbarLayout, config: NavigationBarConfig?) {
        if (config == null) return
        val style = config.style
        layout.title = if (config.hideTitle) null else config.configuredTitle ?: config.defaultTitle
        layout.isTitleEnabled = !config.hideTitle
        val textColor = style.resolveColor(StyleKey.TEXT_COLOR)
        layout.setCollapsedTitleTextColor(ColorStateList.valueOf(textColor))
        layout.setExpandedTitleColor(textColor)
        layout.setContentScrimColor(style.resolveColor(StyleKey.BAR_COLOR))
        // The bar is only a pixel taller than its toolbar, so the title stays where the expanded
        // title goes: after the back arrow and, at its end, clear of the bar's buttons.
        if (layout.getTag(R.id.custom_view_container) != null) return
        layout.setTag(R.id.custom_view_container, true)
        layout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val toolbar = (0 until layout.childCount).map(layout::getChildAt).filterIsInstance<Toolbar>().firstOrNull()
            val buttons = toolbar?.let { (0 until it.childCount).map(it::getChildAt).filterIsInstance<androidx.appcompat.widget.ActionMenuView>().firstOrNull() }
            val end = (buttons?.width ?: 0) + dpToPx(layout, 16)
            if (layout.expandedTitleMarginEnd != end) layout.expandedTitleMarginEnd = end
        }
    }

    @JvmStatic
    fun setCollapsingTitle(layout: CollapsingToolbarLayout, config: NavigationBarConfig?) =
        bindCollapsingToolbar(layout, config)

    /** One row per meta field (its own layout, bound to the field and the style). */
    @JvmStatic
    fun bindMetaFields(container: ViewGroup, fields: List<MetaItem?>?, style: StyleBase?) {
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        fields.orEmpty().filterNotNull().forEach { field ->
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, field.layoutRes, container, true)
                ?: return@forEach
            binding.setVariable(BR.item, field)
            binding.setVariable(BR.style, style)
            binding.executePendingBindings()
        }
    }
}

// ---- the Kotlin extension forms of the helpers above ----

fun Context.getComponents(): AppComponent = AppUtils.getComponents(this)

val Context.components: AppComponent
    @JvmName("componentsOf") get() = AppUtils.getComponents(this)

fun View.findComponentContext(): Activity = AppUtils.findComponentContext(this)

infix fun <T> MutableLiveData<T>.postOrSetValue(value: T?) = AppUtils.postOrSetValue(this, value)

fun <X, Y> LiveData<X>.mapLiveData(transform: (X) -> Y): LiveData<Y> = AppUtils.mapLiveData(this, transform)

fun NavController.navigateSafe(
    destinationId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    extras: Navigator.Extras? = null
) = AppUtils.navigateSafe(this, destinationId, args, navOptions, extras)

fun BottomNavigationView.getNavTabs(): List<Tab> = AppUtils.getNavTabs(this)

fun BottomNavigationView.setupBottomNavigation(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> = AppUtils.setupBottomNavigation(this, navGraphIds, fragmentManager, containerId, intent)

fun Map<*, *>.toJsonMap(): String = AppUtils.toJsonMap(this)

fun String.parseJsonMap(): Map<String, Any>? = AppUtils.parseJsonMap(this)

val Context.isNetworkConnected: Boolean
    get() = AppUtils.isNetworkConnected(this)

fun CustomTabsIntent.Builder.applyAppStyling(activity: Activity): CustomTabsIntent.Builder =
    AppUtils.applyAppStyling(this, activity)

fun NavController.navigateToStart(inclusive: Boolean): Boolean = popBackStack(graph.startDestinationId, inclusive)

suspend fun RetrofitServiceFactory.fetchParams(url: HttpUrl): Map<String, Any?>? = AppUtils.fetchParams(this, url)

fun View.dpToPx(dp: Number): Int = AppUtils.dpToPx(this, dp)

fun Drawable.applyTint(color: Int?): Drawable = MediaUtilsKt.applyTint(this, color)

fun Bitmap.tintBitmap(color: Int): Bitmap = AppUtils.tintBitmap(this, color)

/** [tintBitmap] with an optional colour: without one the bitmap stays as it is. */
fun Bitmap.tintBitmap(color: Int?): Bitmap = if (color == null) this else AppUtils.tintBitmap(this, color)

fun okhttp3.Request.withHeader(name: String, value: String): okhttp3.Request = AppUtils.withHeader(this, name, value)
