/*
 * Runs one of five camera queries chosen by index, each reading its inputs from a shared
 * CameraQueryParams and returning an untyped result. Index 0 builds a query per available camera
 * source, 1 returns a device-setup object when the platform supports it, 2 fetches
 * characteristics, 3 turns those characteristics into dynamic range profiles, and any other index
 * checks the app's own service metadata for a provider key. Index 3 reads params.characteristics,
 * so it triggers index 2's fetch first if that has not yet run.
 */
package app.camera3

import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Build
import cameracompat.CameraAccessFailure
import cameracompat.CameraCharacteristicsCompat
import camerasource.CameraSourceSet
import camerautil.CameraChecks
import core.DynamicRanges
import dynamicrange.ProfilesProvider
import featurequery.QueryGroup
import functions.QueryFunction
import support.BitmapUtils
import support.StateChecks

/**
 * Passed as the initializer to lazy, so its value is computed when the matching Lazy is first
 * read.
 */
class CameraQueryTask(
    /**
     * The [CameraQueryParams] which contains the data required for the query.
     */
    val params: CameraQueryParams,
    /**
     * The method that the task implements.
     */
    val index: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                val cameraId = params.cameraId
                val context = params.context
                val sources = CameraSourceSet(context)
                val capabilities = ArrayList<Any>()
                // Any exception from the primary check propagates to the caller, whereas for the
                // secondary source an UnsupportedOperationException is swallowed and that source
                // adds nothing.
                sources.primary?.let { source ->
                    val cameraManager = source.cameraManager
                    val query = QueryFunction(9)
                    CameraChecks.checkCamera(cameraManager, cameraId)
                    capabilities.add(query)
                }
                sources.secondary?.let { source ->
                    try {
                        val cameraManager = source.cameraManager
                        val query = QueryFunction(9)
                        CameraChecks.checkCamera(cameraManager, cameraId)
                        capabilities.add(query)
                    } catch (e: UnsupportedOperationException) {
                        // do nothing.
                    }
                }
                // The group holds zero, one or two queries, one per source that exists and passed
                // its check.
                QueryGroup(capabilities)
            }

            1 -> {
                val cameraManagerCompat = params.cameraManagerCompat
                // Both calls cast the compat manager's underlying object to the platform
                // CameraManager; null is returned when setup is unsupported for this id.
                if ((cameraManagerCompat.impl.manager as CameraManager).isCameraDeviceSetupSupported(params.cameraId)
                ) (cameraManagerCompat.impl.manager as CameraManager).getCameraDeviceSetup(params.cameraId) else null
            }

            2 -> {
                try {
                    params.cameraManagerCompat.getCharacteristics(params.cameraId)
                } catch (e: CameraAccessFailure) {
                    // Callers reading characteristics.value see this wrapped exception, not the
                    // raw access failure.
                    throw BitmapUtils.wrapAccessFailure(e)
                }
            }

            3 -> {
                // Reading this Lazy runs the index 2 task if it has not run yet.
                val characteristics = params.characteristics.value as CameraCharacteristicsCompat
                val dynamicRanges = DynamicRanges.fromCharacteristics(characteristics)
                // The ranges are built before this check, so the API level is tested only after
                // that work is done.
                StateChecks.checkState(
                    "DynamicRangesCompat can only be converted to DynamicRangeProfiles on API 33 or higher.",
                    Build.VERSION.SDK_INT >= 33
                )
                (dynamicRanges.impl as ProfilesProvider).toDynamicRangeProfiles()
            }

            else -> {
                val packageManager = params.context.packageManager
                val packageInfo = try {
                    packageManager.getPackageInfo(
                        params.context.packageName, PackageManager.GET_META_DATA or PackageManager.GET_SERVICES
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    // A missing own package makes the whole invoke return false.
                    return false
                }
                // Gives true when services is null or no service's metadata holds the key, and
                // false once any does; e.g. two services, one with the key, give any = true and so
                // false.
                packageInfo.services?.any {
                    it.metaData?.getString("androidx.camera.featurecombinationquery.PLAY_SERVICES_IMPL_PROVIDER_KEY") != null
                } != true
            }
        }
    }
}
