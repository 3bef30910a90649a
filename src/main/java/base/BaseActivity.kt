package base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * Every screen's parent. The binding comes from the constructor's inflate function, or from one of
 * the create hooks; onCreate then sets it as the content and runs the screen's hooks in order:
 * views, data, listeners, observers, ads.
 */
abstract class BaseActivity<B : ViewBinding>(private val inflate: ((LayoutInflater) -> B)? = null) : AppCompatActivity() {

    private var _binding: B? = null

    open val binding: B
        get() = _binding!!

    private var _viewModel: ViewModel? = null

    open fun getViewModel(): ViewModel = _viewModel!!

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> viewModel(): T = getViewModel() as T

    open fun createBinding(): B? = null
    open fun inflateBinding(): B? = null
    open fun createViewBinding(): B? = null
    open fun createViewModel(): ViewModel? = null
    open fun createViewModelFactory(): ViewModel? = null

    open fun initView() {}
    open fun initViews() {}
    open fun setupViews() {}
    open fun setupContent() {}
    open fun initData() {}
    open fun loadSlides() {}
    open fun applyTextStyle() {}
    open fun restoreSettings() {}
    open fun initPreferences() {}
    open fun setupListeners() {}
    open fun initListeners() {}
    open fun initListener() {}
    open fun bindListeners() {}
    open fun observeViewModel() {}
    open fun observeViewModels() {}
    open fun observeState() {}
    open fun loadAds() {}
    open fun setupAds() {}
    open fun setupAdBanner() {}
    open fun initAds() {}
    open fun initAd() {}
    open fun loadBannerAd() {}
    open fun loadNativeAd() {}

    /** Runs on every resume; screens that allow it let the resume ad come back here. */
    open fun resumeIfEnabled() {}

    /** Back: closes the screen unless the screen handles it. */
    open fun handleBack() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = inflate?.invoke(layoutInflater) ?: createBinding() ?: inflateBinding() ?: createViewBinding()
        _binding?.let { setContentView(it.root) }
        _viewModel = createViewModel() ?: createViewModelFactory()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = handleBack()
        })
        initView()
        initViews()
        setupViews()
        setupContent()
        initData()
        loadSlides()
        applyTextStyle()
        restoreSettings()
        initPreferences()
        setupListeners()
        initListeners()
        initListener()
        bindListeners()
        observeViewModel()
        observeViewModels()
        observeState()
        loadAds()
        setupAds()
        setupAdBanner()
        initAds()
        initAd()
        loadBannerAd()
        loadNativeAd()
    }

    override fun onResume() {
        super.onResume()
        resumeIfEnabled()
    }

    /** The binding under its getter's name, for Kotlin callers that read it that way (no import needed). */
    @JvmName("bindingOf")
    fun getBinding(): B = binding
}

/** The binding under its getter's name, for screens that read it that way. */
fun <B : ViewBinding> BaseActivity<B>.getBinding(): B = binding
