/*
 * Builds a fixed catalogue of color-filter presets once, when the view model is created, and
 * publishes it through the groups state flow. The constructor computes each preset's Android
 * ColorMatrix, wraps it in a FilterItem with a string id and a drawable, gathers the items into
 * four FilterCategory lists, and assigns the finished list to groups as its last step. Most
 * matrices come from ColorMatrixFactory: a saturation matrix, tinted with postConcat in the
 * adventure group, is passed on both sides of a per-channel scale-and-offset matrix to combine.
 * Most retro presets instead come ready-made from RetroMatrixPresets. The selection and
 * collageItems flows are declared here, but this class never writes them.
 */
package app.filter.presets;

import com.brilavo.superzoomcamera.R;
import models.FilterCategory;
import models.FilterItem;


import android.graphics.ColorMatrix;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import t7.ColorMatrixFactory;
import t7.FilterMatrices.RetroMatrixPresets;

import androidx.lifecycle.ViewModel;

/**
 * State is exposed as public MutableStateFlow fields and there are no methods, so callers read the
 * flows directly. All work happens once in the constructor, and nothing here recomputes the
 * catalogue later.
 */
public final class FilterPresetsViewModel extends ViewModel {
    /**
     * Starts as an empty list and is replaced exactly once, at the end of the
     * constructor, with the four categories. Nothing else in this class writes it.
     */
    public final MutableStateFlow groups = StateFlowKt.MutableStateFlow(kotlin.collections.CollectionsKt.emptyList());
    /**
     * Starts as an empty list, like groups; this class never assigns it.
     */
    public final MutableStateFlow selection = StateFlowKt.MutableStateFlow(kotlin.collections.CollectionsKt.emptyList());

    /**
     * Runs synchronously on the thread that creates the view model. Each category follows the same
     * pattern: a "none" item first, then numbered presets whose ids are the category prefix plus
     * an index. Every float array below is a 4x5 row-major ColorMatrix. Each row gives the red,
     * green, blue and alpha multipliers and then an additive offset, so the row {1.1, 0, 0, 0, 10}
     * yields R' = 1.1R + 10. The alpha row is the identity row in every array here, so alpha
     * passes through these stages unchanged.
     */
    public FilterPresetsViewModel() {
        // Each "none" item uses the four-argument constructor with a null matrix and true. Every
        // numbered preset uses the six-argument form with false, 8 and null instead. Each category
        // places its none item at the head of its list.
        FilterItem filterItem = new FilterItem("popular_none", R.drawable.none, null, true);
        // Unlike the later presets, which use ColorMatrixFactory.saturation or RetroMatrixPresets,
        // this one is built directly with Android's setSaturation. That call replaces the whole
        // matrix: a factor of 1 leaves colors unchanged, and 1.8 pushes them away from gray.
        ColorMatrix saturation18 = new ColorMatrix();
        saturation18.setSaturation(1.8f);
        // The same saturation18 instance is passed as both the first and the third argument around
        // the channel matrix, and only the result's matrix field is kept. The channel matrix
        // applies one gain and one offset to R, G and B alike, so a channel value of 100 becomes
        // 1.1 × 100 + 10 = 120 at that stage.
        ColorMatrix popular1Matrix = ColorMatrixFactory.combine(
                saturation18,
                new ColorMatrix(new float[]{
                        1.1f, 0.0f, 0.0f, 0.0f, 10.0f,
                        0.0f, 1.1f, 0.0f, 0.0f, 10.0f,
                        0.0f, 0.0f, 1.1f, 0.0f, 10.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                saturation18
        ).matrix;
        // First numbered preset. The trailing arguments false, 8 and null are identical for every
        // numbered preset in all four categories, so only the id and matrix tell them apart.
        FilterItem popular1 = new FilterItem("popular_1", R.drawable.default_camera, popular1Matrix, false, 8, null);
        // From here on, the saturation step comes from ColorMatrixFactory.saturation. The returned
        // instance is passed on both sides of the channel matrix in the combine call that follows.
        ColorMatrix cachedColorMatrix12 = ColorMatrixFactory.saturation(1.4f);
        // Unequal gains and offsets shift the color balance. With every channel at 100, this stage
        // gives R = 1.15 × 100 + 5 = 120, G = 1.05 × 100 + 2 = 107 and B = 100 − 5 = 95, which
        // tilts the result toward red.
        ColorMatrix popular2Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix12,
                new ColorMatrix(new float[]{
                        1.15f, 0.0f, 0.0f, 0.0f, 5.0f,
                        0.0f, 1.05f, 0.0f, 0.0f, 2.0f,
                        0.0f, 0.0f, 1.0f, 0.0f, -5.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix12
        ).matrix;
        FilterItem popular2 = new FilterItem("popular_2", R.drawable.default_camera, popular2Matrix, false, 8, null);
        // Factor 1.0 is requested here and again for popular_10. Those two presets differ only in
        // the channel matrix passed to combine.
        ColorMatrix cachedColorMatrix13 = ColorMatrixFactory.saturation(1.0f);
        // Equal gain 1.3 with offset −10 on each channel stretches values apart. 50 maps to 55 and
        // 200 maps to 250, so the gap between them widens from 150 to 195.
        ColorMatrix popular3Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix13,
                new ColorMatrix(new float[]{
                        1.3f, 0.0f, 0.0f, 0.0f, -10.0f,
                        0.0f, 1.3f, 0.0f, 0.0f, -10.0f,
                        0.0f, 0.0f, 1.3f, 0.0f, -10.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix13
        ).matrix;
        FilterItem popular3 = new FilterItem("popular_3", R.drawable.default_camera, popular3Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix14 = ColorMatrixFactory.saturation(1.3f);
        // Only red and green are scaled; the blue row is an identity row with zero offset, so blue
        // passes this stage unchanged. At 100: R = 1.2 × 100 + 15 = 135, G = 1.1 × 100 + 5 = 115,
        // B = 100.
        ColorMatrix popular4Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix14,
                new ColorMatrix(new float[]{
                        1.2f, 0.0f, 0.0f, 0.0f, 15.0f,
                        0.0f, 1.1f, 0.0f, 0.0f, 5.0f,
                        0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix14
        ).matrix;
        FilterItem popular4 = new FilterItem("popular_4", R.drawable.default_camera, popular4Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix15 = ColorMatrixFactory.saturation(1.5f);
        // Red keeps gain 1.0 but gains offset 20, so it is a pure lift. At 100: R = 120, G = 1.2 ×
        // 100 + 10 = 130, B = 1.1 × 100 − 10 = 100.
        ColorMatrix popular5Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix15,
                new ColorMatrix(new float[]{
                        1.0f, 0.0f, 0.0f, 0.0f, 20.0f,
                        0.0f, 1.2f, 0.0f, 0.0f, 10.0f,
                        0.0f, 0.0f, 1.1f, 0.0f, -10.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix15
        ).matrix;
        FilterItem popular5 = new FilterItem("popular_5", R.drawable.default_camera, popular5Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix16 = ColorMatrixFactory.saturation(1.1f);
        // The red row has gain 1.25 and no offset, while green and blue get positive offsets. At
        // 100: R = 125, G = 1.15 × 100 + 15 = 130, B = 1.05 × 100 + 5 = 110.
        ColorMatrix popular6Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix16,
                new ColorMatrix(new float[]{
                        1.25f, 0.0f, 0.0f, 0.0f, 0.0f,
                        0.0f, 1.15f, 0.0f, 0.0f, 15.0f,
                        0.0f, 0.0f, 1.05f, 0.0f, 5.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix16
        ).matrix;
        FilterItem popular6 = new FilterItem("popular_6", R.drawable.default_camera, popular6Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix17 = ColorMatrixFactory.saturation(1.6f);
        // Blue gets the largest change here. At 100: R = 1.05 × 100 − 5 = 100, G = 100, B = 1.2 ×
        // 100 + 10 = 130.
        ColorMatrix popular7Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix17,
                new ColorMatrix(new float[]{
                        1.05f, 0.0f, 0.0f, 0.0f, -5.0f,
                        0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
                        0.0f, 0.0f, 1.2f, 0.0f, 10.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix17
        ).matrix;
        FilterItem popular7 = new FilterItem("popular_7", R.drawable.default_camera, popular7Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix18 = ColorMatrixFactory.saturation(1.2f);
        // At 100: R = 1.1 × 100 + 25 = 135, G = 1.3 × 100 − 15 = 115, B = 1.1 × 100 + 5 = 115.
        ColorMatrix popular8Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix18,
                new ColorMatrix(new float[]{
                        1.1f, 0.0f, 0.0f, 0.0f, 25.0f,
                        0.0f, 1.3f, 0.0f, 0.0f, -15.0f,
                        0.0f, 0.0f, 1.1f, 0.0f, 5.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix18
        ).matrix;
        FilterItem popular8 = new FilterItem("popular_8", R.drawable.default_camera, popular8Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix19 = ColorMatrixFactory.saturation(1.4f);
        // Opposite offsets on red and green. At 100: R = 115 − 20 = 95, G = 105 + 20 = 125, B =
        // 1.2 × 100 = 120.
        ColorMatrix popular9Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix19,
                new ColorMatrix(new float[]{
                        1.15f, 0.0f, 0.0f, 0.0f, -20.0f,
                        0.0f, 1.05f, 0.0f, 0.0f, 20.0f,
                        0.0f, 0.0f, 1.2f, 0.0f, 0.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix19
        ).matrix;
        FilterItem popular9 = new FilterItem("popular_9", R.drawable.default_camera, popular9Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix20 = ColorMatrixFactory.saturation(1.0f);
        // The strongest gains in the popular group. At 100: R = 140 + 10 = 150, G = 140 − 10 =
        // 130, B = 100 + 15 = 115.
        ColorMatrix popular10Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix20,
                new ColorMatrix(new float[]{
                        1.4f, 0.0f, 0.0f, 0.0f, 10.0f,
                        0.0f, 1.4f, 0.0f, 0.0f, -10.0f,
                        0.0f, 0.0f, 1.0f, 0.0f, 15.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix20
        ).matrix;
        FilterItem popular10 = new FilterItem("popular_10", R.drawable.default_camera, popular10Matrix, false, 8, null);
        // Kotlin's listOf collects the none item and the ten popular presets, eleven entries in
        // all. The position of each entry in this list is its position within the category.
        List popularItems = kotlin.collections.CollectionsKt.listOf(new FilterItem[]{
                filterItem,
                popular1,
                popular2,
                popular3,
                popular4,
                popular5,
                popular6,
                popular7,
                popular8,
                popular9,
                popular10
        });
        // Only this category is built with true as its last argument. The other three are built
        // with false, inline in the final groups assignment.
        FilterCategory filterCategory = new FilterCategory("popular", "Popular", popularItems, true);
        // The adventure presets add one step to the popular pattern: the saturation matrix is
        // tinted with postConcat before it is handed to combine.
        FilterItem adventureNone = new FilterItem("adventure_none", R.drawable.none, null, true);
        ColorMatrix cachedColorMatrix21 = ColorMatrixFactory.saturation(1.1f);
        // postConcat mutates the receiver so that the given tint is applied after the existing
        // saturation. The mutation must happen before combine is called, and the same tinted
        // instance then sits on both sides of the channel matrix. A channel value of 100 entering
        // this tint becomes R = 1.5 × 100 + 50 = 200, G = 1.2 × 100 + 30 = 150, B = 0.7 × 100 − 20
        // = 50.
        cachedColorMatrix21.postConcat(new ColorMatrix(new float[]{
                1.5f, 0.0f, 0.0f, 0.0f, 50.0f,
                0.0f, 1.2f, 0.0f, 0.0f, 30.0f,
                0.0f, 0.0f, 0.7f, 0.0f, -20.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        }));
        // Equal gain with a negative offset on every channel: 200 becomes 1.2 × 200 − 20 = 220 and
        // 50 becomes 40.
        ColorMatrix adventure1Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix21,
                new ColorMatrix(new float[]{
                        1.2f, 0.0f, 0.0f, 0.0f, -20.0f,
                        0.0f, 1.2f, 0.0f, 0.0f, -20.0f,
                        0.0f, 0.0f, 1.2f, 0.0f, -20.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix21
        ).matrix;
        FilterItem adventure1 = new FilterItem("adventure_1", R.drawable.default_camera, adventure1Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix22 = ColorMatrixFactory.saturation(0.9f);
        // The opposite tint to adventure_1, lowering red and raising blue. At 100: R = 0.7 × 100 −
        // 20 = 50, G = 1.3 × 100 + 30 = 160, B = 1.6 × 100 + 50 = 210.
        cachedColorMatrix22.postConcat(new ColorMatrix(new float[]{
                0.7f, 0.0f, 0.0f, 0.0f, -20.0f,
                0.0f, 1.3f, 0.0f, 0.0f, 30.0f,
                0.0f, 0.0f, 1.6f, 0.0f, 50.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        }));
        ColorMatrix adventure2Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix22,
                new ColorMatrix(new float[]{
                        1.3f, 0.0f, 0.0f, 0.0f, -15.0f,
                        0.0f, 1.3f, 0.0f, 0.0f, -15.0f,
                        0.0f, 0.0f, 1.3f, 0.0f, -15.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix22
        ).matrix;
        FilterItem adventure2 = new FilterItem("adventure_2", R.drawable.default_camera, adventure2Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix23 = ColorMatrixFactory.saturation(0.5f);
        // A low saturation factor is paired with a warm tint. At 100: R = 130 + 40 = 170, G = 110
        // + 20 = 130, B = 80 − 10 = 70.
        cachedColorMatrix23.postConcat(new ColorMatrix(new float[]{
                1.3f, 0.0f, 0.0f, 0.0f, 40.0f,
                0.0f, 1.1f, 0.0f, 0.0f, 20.0f,
                0.0f, 0.0f, 0.8f, 0.0f, -10.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        }));
        // A gain below 1 and a negative offset darken every channel: 100 becomes 70 and 255
        // becomes 0.9 × 255 − 20 = 209.5.
        ColorMatrix adventure3Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix23,
                new ColorMatrix(new float[]{
                        0.9f, 0.0f, 0.0f, 0.0f, -20.0f,
                        0.0f, 0.9f, 0.0f, 0.0f, -20.0f,
                        0.0f, 0.0f, 0.9f, 0.0f, -20.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix23
        ).matrix;
        FilterItem adventure3 = new FilterItem("adventure_3", R.drawable.default_camera, adventure3Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix24 = ColorMatrixFactory.saturation(1.2f);
        cachedColorMatrix24.postConcat(new ColorMatrix(new float[]{
                1.4f, 0.0f, 0.0f, 0.0f, 30.0f,
                0.0f, 1.4f, 0.0f, 0.0f, 30.0f,
                0.0f, 0.0f, 1.3f, 0.0f, 20.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        }));
        ColorMatrix adventure4Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix24,
                new ColorMatrix(new float[]{
                        1.3f, 0.0f, 0.0f, 0.0f, -30.0f,
                        0.0f, 1.3f, 0.0f, 0.0f, -30.0f,
                        0.0f, 0.0f, 1.3f, 0.0f, -30.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix24
        ).matrix;
        FilterItem adventure4 = new FilterItem("adventure_4", R.drawable.default_camera, adventure4Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix25 = ColorMatrixFactory.saturation(0.4f);
        cachedColorMatrix25.postConcat(new ColorMatrix(new float[]{
                1.3f, 0.0f, 0.0f, 0.0f, 50.0f,
                0.0f, 1.0f, 0.0f, 0.0f, 30.0f,
                0.0f, 0.0f, 0.7f, 0.0f, -10.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        }));
        // Gain 1 with offset 20 on each channel is a pure lift, so 100 becomes 120.
        ColorMatrix adventure5Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix25,
                new ColorMatrix(new float[]{
                        1.0f, 0.0f, 0.0f, 0.0f, 20.0f,
                        0.0f, 1.0f, 0.0f, 0.0f, 20.0f,
                        0.0f, 0.0f, 1.0f, 0.0f, 20.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix25
        ).matrix;
        FilterItem adventure5 = new FilterItem("adventure_5", R.drawable.default_camera, adventure5Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix26 = ColorMatrixFactory.saturation(1.0f);
        // Every multiplier in the red row is zero, so after this tint red no longer depends on the
        // pixel and is the constant −20. Green and blue still scale: at 100, G = 190 and B = 70.
        cachedColorMatrix26.postConcat(new ColorMatrix(new float[]{
                0.0f, 0.0f, 0.0f, 0.0f, -20.0f,
                0.0f, 1.5f, 0.0f, 0.0f, 40.0f,
                0.0f, 0.0f, 0.8f, 0.0f, -10.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        }));
        ColorMatrix adventure6Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix26,
                new ColorMatrix(new float[]{
                        1.2f, 0.0f, 0.0f, 0.0f, -15.0f,
                        0.0f, 1.2f, 0.0f, 0.0f, -15.0f,
                        0.0f, 0.0f, 1.2f, 0.0f, -15.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix26
        ).matrix;
        FilterItem adventure6 = new FilterItem("adventure_6", R.drawable.default_camera, adventure6Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix27 = ColorMatrixFactory.saturation(0.8f);
        // Same zeroed red row as adventure_6, but with offset −50, so the tinted matrix outputs
        // red −50 for every pixel. At 100, green becomes 1.5 × 100 + 10 = 160 and blue becomes 0.8
        // × 100 − 20 = 60.
        cachedColorMatrix27.postConcat(new ColorMatrix(new float[]{
                0.0f, 0.0f, 0.0f, 0.0f, -50.0f,
                0.0f, 1.5f, 0.0f, 0.0f, 10.0f,
                0.0f, 0.0f, 0.8f, 0.0f, -20.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        }));
        ColorMatrix adventure7Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix27,
                new ColorMatrix(new float[]{
                        1.1f, 0.0f, 0.0f, 0.0f, -10.0f,
                        0.0f, 1.1f, 0.0f, 0.0f, -10.0f,
                        0.0f, 0.0f, 1.1f, 0.0f, -10.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix27
        ).matrix;
        FilterItem adventure7 = new FilterItem("adventure_7", R.drawable.default_camera, adventure7Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix28 = ColorMatrixFactory.saturation(0.7f);
        // At 100: R = 80 − 20 = 60, G = 130 + 30 = 160, B = 140 + 40 = 180.
        cachedColorMatrix28.postConcat(new ColorMatrix(new float[]{
                0.8f, 0.0f, 0.0f, 0.0f, -20.0f,
                0.0f, 1.3f, 0.0f, 0.0f, 30.0f,
                0.0f, 0.0f, 1.4f, 0.0f, 40.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        }));
        ColorMatrix adventure8Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix28,
                new ColorMatrix(new float[]{
                        1.2f, 0.0f, 0.0f, 0.0f, -15.0f,
                        0.0f, 1.2f, 0.0f, 0.0f, -15.0f,
                        0.0f, 0.0f, 1.2f, 0.0f, -15.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix28
        ).matrix;
        FilterItem adventure8 = new FilterItem("adventure_8", R.drawable.default_camera, adventure8Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix29 = ColorMatrixFactory.saturation(0.6f);
        // Positive offsets on all three channels, largest on red. At 100: R = 120 + 50 = 170, G =
        // 110 + 30 = 140, B = 100 + 20 = 120.
        cachedColorMatrix29.postConcat(new ColorMatrix(new float[]{
                1.2f, 0.0f, 0.0f, 0.0f, 50.0f,
                0.0f, 1.1f, 0.0f, 0.0f, 30.0f,
                0.0f, 0.0f, 1.0f, 0.0f, 20.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        }));
        ColorMatrix adventure9Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix29,
                new ColorMatrix(new float[]{
                        1.0f, 0.0f, 0.0f, 0.0f, 30.0f,
                        0.0f, 1.0f, 0.0f, 0.0f, 30.0f,
                        0.0f, 0.0f, 1.0f, 0.0f, 30.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix29
        ).matrix;
        FilterItem adventure9 = new FilterItem("adventure_9", R.drawable.default_camera, adventure9Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix30 = ColorMatrixFactory.saturation(1.3f);
        cachedColorMatrix30.postConcat(new ColorMatrix(new float[]{
                1.5f, 0.0f, 0.0f, 0.0f, 20.0f,
                0.0f, 1.4f, 0.0f, 0.0f, 20.0f,
                0.0f, 0.0f, 1.3f, 0.0f, 10.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        }));
        // Gain 1.4 with offset −40 pivots on 100: 100 stays 100, 50 drops to 30 and 200 rises to
        // 240.
        ColorMatrix adventure10Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix30,
                new ColorMatrix(new float[]{
                        1.4f, 0.0f, 0.0f, 0.0f, -40.0f,
                        0.0f, 1.4f, 0.0f, 0.0f, -40.0f,
                        0.0f, 0.0f, 1.4f, 0.0f, -40.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix30
        ).matrix;
        FilterItem adventure10 = new FilterItem("adventure_10", R.drawable.default_camera, adventure10Matrix, false, 8, null);
        // Eleven entries, with the none item first. Unlike the popular group, these items are not
        // wrapped in a local FilterCategory; the category is built inside the final groups
        // assignment.
        List adventureItems = kotlin.collections.CollectionsKt.listOf(new FilterItem[]{
                adventureNone,
                adventure1,
                adventure2,
                adventure3,
                adventure4,
                adventure5,
                adventure6,
                adventure7,
                adventure8,
                adventure9,
                adventure10
        });

        // The blue shadow presets return to the popular pattern with no postConcat tint. Every
        // channel matrix in this group scales red and green by 0.95 or less and blue by 1.3 or
        // more, and every saturation factor lies between 0.4 and 0.8.
        FilterItem blueNone = new FilterItem("blue_none", R.drawable.none, null, true);
        ColorMatrix cachedColorMatrix31 = ColorMatrixFactory.saturation(0.5f);
        // At 100: R = 0.6 × 100 − 20 = 40, G = 40, B = 1.6 × 100 + 50 = 210.
        ColorMatrix blue1Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix31,
                new ColorMatrix(new float[]{
                        0.6f, 0.0f, 0.0f, 0.0f, -20.0f,
                        0.0f, 0.6f, 0.0f, 0.0f, -20.0f,
                        0.0f, 0.0f, 1.6f, 0.0f, 50.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix31
        ).matrix;
        FilterItem blue1 = new FilterItem("blue_1", R.drawable.default_camera, blue1Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix32 = ColorMatrixFactory.saturation(0.4f);
        // The strongest blue gain in the group. At 100: R = 70 − 15 = 55, G = 55, B = 170 + 60 =
        // 230.
        ColorMatrix blue2Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix32,
                new ColorMatrix(new float[]{
                        0.7f, 0.0f, 0.0f, 0.0f, -15.0f,
                        0.0f, 0.7f, 0.0f, 0.0f, -15.0f,
                        0.0f, 0.0f, 1.7f, 0.0f, 60.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix32
        ).matrix;
        FilterItem blue2 = new FilterItem("blue_2", R.drawable.default_camera, blue2Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix33 = ColorMatrixFactory.saturation(0.65f);
        ColorMatrix blue3Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix33,
                new ColorMatrix(new float[]{
                        0.85f, 0.0f, 0.0f, 0.0f, -5.0f,
                        0.0f, 0.85f, 0.0f, 0.0f, -5.0f,
                        0.0f, 0.0f, 1.35f, 0.0f, 20.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix33
        ).matrix;
        FilterItem blue3 = new FilterItem("blue_3", R.drawable.default_camera, blue3Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix34 = ColorMatrixFactory.saturation(0.75f);
        ColorMatrix blue4Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix34,
                new ColorMatrix(new float[]{
                        0.9f, 0.0f, 0.0f, 0.0f, -15.0f,
                        0.0f, 0.9f, 0.0f, 0.0f, -10.0f,
                        0.0f, 0.0f, 1.5f, 0.0f, 35.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix34
        ).matrix;
        FilterItem blue4 = new FilterItem("blue_4", R.drawable.default_camera, blue4Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix35 = ColorMatrixFactory.saturation(0.7f);
        // Red and green have zero offsets, so only their gain applies. At 100: R = 95, G = 95, B =
        // 145 + 25 = 170.
        ColorMatrix blue5Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix35,
                new ColorMatrix(new float[]{
                        0.95f, 0.0f, 0.0f, 0.0f, 0.0f,
                        0.0f, 0.95f, 0.0f, 0.0f, 0.0f,
                        0.0f, 0.0f, 1.45f, 0.0f, 25.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix35
        ).matrix;
        FilterItem blue5 = new FilterItem("blue_5", R.drawable.default_camera, blue5Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix36 = ColorMatrixFactory.saturation(0.8f);
        // Red and green get different offsets. At 100: R = 80 − 20 = 60, G = 80 − 15 = 65, B = 140
        // + 40 = 180.
        ColorMatrix blue6Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix36,
                new ColorMatrix(new float[]{
                        0.8f, 0.0f, 0.0f, 0.0f, -20.0f,
                        0.0f, 0.8f, 0.0f, 0.0f, -15.0f,
                        0.0f, 0.0f, 1.4f, 0.0f, 40.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix36
        ).matrix;
        FilterItem blue6 = new FilterItem("blue_6", R.drawable.default_camera, blue6Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix37 = ColorMatrixFactory.saturation(0.6f);
        ColorMatrix blue7Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix37,
                new ColorMatrix(new float[]{
                        0.9f, 0.0f, 0.0f, 0.0f, -10.0f,
                        0.0f, 0.9f, 0.0f, 0.0f, -5.0f,
                        0.0f, 0.0f, 1.3f, 0.0f, 15.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix37
        ).matrix;
        FilterItem blue7 = new FilterItem("blue_7", R.drawable.default_camera, blue7Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix38 = ColorMatrixFactory.saturation(0.7f);
        ColorMatrix blue8Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix38,
                new ColorMatrix(new float[]{
                        0.85f, 0.0f, 0.0f, 0.0f, 0.0f,
                        0.0f, 0.85f, 0.0f, 0.0f, 0.0f,
                        0.0f, 0.0f, 1.5f, 0.0f, 30.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix38
        ).matrix;
        FilterItem blue8 = new FilterItem("blue_8", R.drawable.default_camera, blue8Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix39 = ColorMatrixFactory.saturation(0.65f);
        ColorMatrix blue9Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix39,
                new ColorMatrix(new float[]{
                        0.95f, 0.0f, 0.0f, 0.0f, -15.0f,
                        0.0f, 0.95f, 0.0f, 0.0f, -10.0f,
                        0.0f, 0.0f, 1.35f, 0.0f, 20.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix39
        ).matrix;
        FilterItem blue9 = new FilterItem("blue_9", R.drawable.default_camera, blue9Matrix, false, 8, null);
        ColorMatrix cachedColorMatrix40 = ColorMatrixFactory.saturation(0.8f);
        // At 100: R = 90 − 5 = 85, G = 85, B = 140 + 35 = 175.
        ColorMatrix blue10Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix40,
                new ColorMatrix(new float[]{
                        0.9f, 0.0f, 0.0f, 0.0f, -5.0f,
                        0.0f, 0.9f, 0.0f, 0.0f, -5.0f,
                        0.0f, 0.0f, 1.4f, 0.0f, 35.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix40
        ).matrix;
        FilterItem blue10 = new FilterItem("blue_10", R.drawable.default_camera, blue10Matrix, false, 8, null);
        // Eleven entries: blueNone followed by blue_1 through blue_10.
        List blueItems = kotlin.collections.CollectionsKt.listOf(new FilterItem[]{
                blueNone,
                blue1,
                blue2,
                blue3,
                blue4,
                blue5,
                blue6,
                blue7,
                blue8,
                blue9,
                blue10
        });

        // Only retro_1 and retro_2 follow the saturation-and-channel pattern. retro_3 through
        // retro_12 take their matrices from RetroMatrixPresets.
        FilterItem retroNone = new FilterItem("retro_none", R.drawable.none, null, true);
        ColorMatrix cachedColorMatrix41 = ColorMatrixFactory.saturation(0.5f);
        // At 100: R = 1.2 × 100 − 20 = 100, G = 100 − 15 = 85, B = 80 − 5 = 75.
        ColorMatrix retro1Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix41,
                new ColorMatrix(new float[]{
                        1.2f, 0.0f, 0.0f, 0.0f, -20.0f,
                        0.0f, 1.0f, 0.0f, 0.0f, -15.0f,
                        0.0f, 0.0f, 0.8f, 0.0f, -5.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix41
        ).matrix;
        FilterItem retro1 = new FilterItem("retro_1", R.drawable.default_camera, retro1Matrix, false, 8, null);
        // 0.3 is the lowest saturation factor requested anywhere in this constructor.
        ColorMatrix cachedColorMatrix42 = ColorMatrixFactory.saturation(0.3f);
        // The gains and offsets cancel to the same value at 100: R = 110 − 30 = 80, G = 100 − 20 =
        // 80, B = 90 − 10 = 80.
        ColorMatrix retro2Matrix = ColorMatrixFactory.combine(
                cachedColorMatrix42,
                new ColorMatrix(new float[]{
                        1.1f, 0.0f, 0.0f, 0.0f, -30.0f,
                        0.0f, 1.0f, 0.0f, 0.0f, -20.0f,
                        0.0f, 0.0f, 0.9f, 0.0f, -10.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }),
                cachedColorMatrix42
        ).matrix;
        FilterItem retro2 = new FilterItem("retro_2", R.drawable.default_camera, retro2Matrix, false, 8, null);
        // Each RetroMatrixPresets call is read through its matrix field, the same field the
        // combine results expose. No saturation step is added on this side.
        ColorMatrix retro3Matrix = RetroMatrixPresets.retro3().matrix;
        FilterItem retro3 = new FilterItem("retro_3", R.drawable.default_camera, retro3Matrix, false, 8, null);
        ColorMatrix retro4Matrix = RetroMatrixPresets.retro4().matrix;
        FilterItem retro4 = new FilterItem("retro_4", R.drawable.default_camera, retro4Matrix, false, 8, null);
        ColorMatrix retro5Matrix = RetroMatrixPresets.retro5().matrix;
        FilterItem retro5 = new FilterItem("retro_5", R.drawable.default_camera, retro5Matrix, false, 8, null);
        ColorMatrix retro6Matrix = RetroMatrixPresets.retro6().matrix;
        FilterItem retro6 = new FilterItem("retro_6", R.drawable.default_camera, retro6Matrix, false, 8, null);
        ColorMatrix retro7Matrix = RetroMatrixPresets.retro7().matrix;
        FilterItem retro7 = new FilterItem("retro_7", R.drawable.default_camera, retro7Matrix, false, 8, null);
        ColorMatrix retro8Matrix = RetroMatrixPresets.retro8().matrix;
        FilterItem retro8 = new FilterItem("retro_8", R.drawable.default_camera, retro8Matrix, false, 8, null);
        ColorMatrix retro9Matrix = RetroMatrixPresets.retro9().matrix;
        FilterItem retro9 = new FilterItem("retro_9", R.drawable.default_camera, retro9Matrix, false, 8, null);
        ColorMatrix retro10Matrix = RetroMatrixPresets.retro10().matrix;
        FilterItem retro10 = new FilterItem("retro_10", R.drawable.default_camera, retro10Matrix, false, 8, null);
        ColorMatrix retro11Matrix = RetroMatrixPresets.retro11().matrix;
        FilterItem retro11 = new FilterItem("retro_11", R.drawable.default_camera, retro11Matrix, false, 8, null);
        ColorMatrix retro12Matrix = RetroMatrixPresets.retro12().matrix;
        FilterItem retro12 = new FilterItem("retro_12", R.drawable.default_camera, retro12Matrix, false, 8, null);
        // Thirteen entries, the largest category: retroNone followed by retro_1 through retro_12.
        List retroItems = kotlin.collections.CollectionsKt.listOf(new FilterItem[]{
                retroNone,
                retro1,
                retro2,
                retro3,
                retro4,
                retro5,
                retro6,
                retro7,
                retro8,
                retro9,
                retro10,
                retro11,
                retro12
        });
        // Assigning the value is the constructor's last step, so a collector of groups sees only
        // the initial empty list or the complete four-category list, never a partial one. The
        // category order here is popular, adventure, blue_shadow, retro. Only blue_shadow has a
        // category id that differs from its items' id prefix, which is blue.
        groups.setValue(kotlin.collections.ArraysKt.asList(new FilterCategory[]{
                filterCategory,
                new FilterCategory("adventure", "Adventure", adventureItems, false),
                new FilterCategory("blue_shadow", "Blue Shadow", blueItems, false),
                new FilterCategory("retro", "Retro", retroItems, false)
        }));
    }

    /** The collage layouts the photo screen offers; the screen sets them. */
    public final MutableStateFlow<java.util.List<models.CollageItem>> collageItems = StateFlowKt.MutableStateFlow(kotlin.collections.CollectionsKt.emptyList());
}
