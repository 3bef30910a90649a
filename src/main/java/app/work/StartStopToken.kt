package app.work

import app.model.WorkId

/**
 * Holds the WorkId it was created for. Equality is by identity, not by id.
 */
class StartStopToken (val id: WorkId) {

}
