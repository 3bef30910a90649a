/*
 * Wraps a work generation id as a start/stop token.
 */
package app.work

import androidx.work.impl.model.WorkGenerationalId as WorkId

class StartStopToken (val id: WorkId) {

}
