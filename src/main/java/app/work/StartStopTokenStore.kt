/*
 * Keeps one token per work generation id in an in-memory map, creating tokens on demand and
 * removing them by id or by work spec id.
 */
package app.work

import androidx.work.impl.StartStopToken
import androidx.work.impl.StartStopTokens as TokenStore
import androidx.work.impl.model.WorkGenerationalId as WorkId

class StartStopTokenStore : TokenStore {
    val tokens = mutableMapOf<WorkId, StartStopToken>()

    override fun contains(id: WorkId): Boolean {
        return tokens.containsKey(id)
    }

    override fun remove(id: WorkId): StartStopToken? = tokens.remove(id)

    override fun tokenFor(id: WorkId): StartStopToken {
        // Repeated calls for the same id return the same token instance until it is removed.
        return tokens.getOrPut(id) { StartStopToken(id) }
    }

    override fun remove(workSpecId: String): List<StartStopToken> {
        val tokeyKeySet = tokens.keys
        // Matching keys are first copied into a list, so the removals do not change the key set
        // while it is being filtered.
        val filteredEntries = tokeyKeySet.filter { it.workSpecId == workSpecId }
        val associatedEntries = filteredEntries.associateWith { tokens[it]!! }
        associatedEntries.keys.forEach { tokens.remove(it) }

        return associatedEntries.values.toList()
    }
}
