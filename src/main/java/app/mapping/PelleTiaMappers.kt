package app.mapping

import app.map3.Line
import app.map3.PelleTiaResult
import app.map3.Point2
import app.map3.WelsaFen
import com.norvivex.connectiongateway.retrofit.pelletia.dto.LineDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaEventsResponseDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaResponseDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PointDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenDto

/**
 * The guard tours of a tours reply, each converted into the app model, with its message and
 * success flag.
 */
fun PelleTiaResponseDto.toModel(): PelleTiaResult =
    PelleTiaResult(pelleTia.map { it.toModel() }, message, success)

/**
 * The guard tours of a tour update or delete event, as for a tours reply.
 */
fun PelleTiaEventsResponseDto.toModel(): PelleTiaResult =
    PelleTiaResult(pelleTia.map { it.toModel() }, message, success)

/**
 * Copies a guard tour received from the server into the app model. The status text picks the
 * status; without a known text a started tour counts as started, any other as stopped.
 */
fun WelsaFenDto.toModel(): WelsaFen = WelsaFen(
    id = id,
    createdAt = createdAt,
    updatedAt = updatedAt,
    userId = userId,
    serverId = serverId,
    name = name,
    description = description,
    mode = mode,
    accuracy = accuracy,
    line = geoLine?.toModel(),
    geoPoints = geoPoints?.map { it.toModel() }?.toMutableList(),
    status = status?.let { WelsaFen.WelsaFenStatus.byValue[it] }
        ?: if (started) WelsaFen.WelsaFenStatus.START else WelsaFen.WelsaFenStatus.STOP
)

/**
 * The model's line keeps only the name: its points and style carry no values.
 */
private fun LineDto.toModel(): Line = Line(name, null, null)

/**
 * A tour point; the status text picks the status, else the visited flag.
 */
private fun PointDto.toModel(): Point2 = Point2(
    delay = delay,
    pointNum = pointNum,
    idData = id,
    status = status?.let { Point2.Status.byLabel[it] }
        ?: if (visited) Point2.Status.VISITED else Point2.Status.UNVISITED,
    pointName = pointName,
    pointLatLng = pointLatLng?.let { Point2.LatLng2(it.lat, it.lng) },
    pointLabel = pointLabel,
    pointDetail = pointDetail
)
