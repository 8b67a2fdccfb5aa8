/*
 * Record that carries recording progress to JavaScript: elapsed duration, file size and an
 * optional maximum duration.
 */
package expo.modules.camera.common

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

internal class RecordingProgressEvent(
  @Field val duration: Double,
  @Field val fileSize: Long,
  @Field val maxDuration: Double?
) : Record
