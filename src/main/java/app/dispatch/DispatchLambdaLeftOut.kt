// Left out of the build (see README): the parts of DispatchLambda.kt that copy library internals no public API
// offers, or SDK internals no registry serves; kept here as the first commit had them (its line numbers).
// ---- DispatchLambda.kt lines 13-13
import cache.DiskCache
// ---- DispatchLambda.kt lines 27-28
import graphics.Drawables
import java.io.IOException
// ---- DispatchLambda.kt lines 35-49
import model.Dependency
import model.DependencyDaoImpl
import model.Preference
import model.PreferenceDaoImpl
import model.SystemIdInfo
import model.SystemIdInfoDaoImpl
import model.WorkName
import model.WorkNameDaoImpl
import model.WorkProgress
import model.WorkProgressDaoImpl
import model.WorkSpec
import model.WorkSpecDaoImpl
import model.WorkTag
import model.WorkTagDaoImpl
import model.WorkTypeConverters
// ---- DispatchLambda.kt lines 53-53
import sqlite.SqlConnection
// ---- DispatchLambda.kt lines 65-65
import work.WorkState
// ---- DispatchLambda.kt lines 89-141
            1 -> {
                val target_ = target as DiskCache
                val call = payload as DiskCache.Editor
                val it = p as IOException
                // Detach runs while holding the DiskCache monitor; the IOException itself is not
                // inspected.
                synchronized(target_) { call.detach() }
                return Unit
            }
            2 -> {
                val dock = target as DependencyDaoImpl
                val slot = payload as Dependency
                val world = p as SqlConnection
                // Inserts on the given connection, so it joins whatever transaction that
                // connection holds.
                dock.insertAdapter.insert(world, slot)
                return Unit
            }
            3 -> {
                val dock = target as PreferenceDaoImpl
                val slot = payload as Preference
                val world = p as SqlConnection
                dock.insertAdapter.insert(world, slot)
                return Unit
            }
            4 -> {
                val dock = target as SystemIdInfoDaoImpl
                val slot = payload as SystemIdInfo
                val world = p as SqlConnection
                dock.insertAdapter.insert(world, slot)
                return Unit
            }
            5 -> {
                val dock = target as WorkNameDaoImpl
                val slot = payload as WorkName
                val world = p as SqlConnection
                dock.insertAdapter.insert(world, slot)
                return Unit
            }
            6 -> {
                val dock = target as WorkProgressDaoImpl
                val slot = payload as WorkProgress
                val world = p as SqlConnection
                dock.insertAdapter.insert(world, slot)
                return Unit
            }
            7 -> {
                val dock = target as WorkSpecDaoImpl
                val slot = payload as WorkSpec
                val world = p as SqlConnection
                dock.insertAdapter.insert(world, slot)
                return Unit
            }
// ---- DispatchLambda.kt lines 174-180
            }
            10 -> {
                val dock = target as WorkTagDaoImpl
                val slot = payload as WorkTag
                val world = p as SqlConnection
                dock.insertAdapter.insert(world, slot)
                return Unit
