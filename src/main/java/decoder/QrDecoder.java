/*
 * Decodes an Aztec code from a binary image with ZXing's Aztec detector and decoder. It tries the
 * unmirrored reading first and the mirrored reading only if that fails. When both fail, the caller
 * gets the first attempt's exception. On success it reports result points to an optional hint
 * callback, then builds a Result with byte-segment and error-correction metadata when present. The
 * class keeps no state, so reset has nothing to clear and one instance can decode image after
 * image.
 */
package decoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import com.google.zxing.aztec.decoder.Decoder;

import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.aztec.AztecDetectorResult;

import java.util.List;
import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import com.google.zxing.BinaryBitmap;

public final class QrDecoder implements Reader {
	/**
	 * Locates and decodes a code in an image, first unmirrored, then mirrored.
	 *
	 * @return a {@link Result} containing encoded text, rawbytes,
	 *         {@link ResultPoint}s, and error correction level of the
	 *         code
	 */
	@Override
	public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException {
		BitMatrix matrix = image.getBlackMatrix();
		// One detector over the same black matrix serves both the unmirrored and the mirrored
		// attempt.
		Detector detector = new Detector(matrix);
		DecoderResult decoderResult = null;
		ResultPoint[] points = null;

		FormatException e_flag = null;
		NotFoundException nf = null;
		// Exceptions from this attempt are kept, not thrown, so that a mirrored attempt can still
		// run.
		try {
			AztecDetectorResult detectorResult = detector.detect(false);
			points = detectorResult.getPoints();
			decoderResult = new Decoder().decode(detectorResult);
		} catch (NotFoundException e) {
			nf = e;
		} catch (FormatException e) {
			e_flag = e;
		}
		try {
			// Runs only when the first attempt produced no decoder result, so a successful
			// unmirrored decode skips mirrored detection.
			if (decoderResult == null) {
				AztecDetectorResult detectorResult = detector.detect(true);
				points = detectorResult.getPoints();
				decoderResult = new Decoder().decode(detectorResult);
			}
		} catch (NotFoundException | FormatException e) {
			// Reports the first attempt's failure in preference to the second. For example,
			// NotFoundException unmirrored and FormatException mirrored ends in the
			// NotFoundException.
			if (nf != null) {
				throw nf;
			} else if (e_flag != null) {
				throw e_flag;
			}
			throw e;
		}

		if (hints != null) {
			ResultPointCallback rpcb = (ResultPointCallback)hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
			if (rpcb != null) {
				// Points are never null here, because each attempt that sets decoderResult has
				// already set points.
				for (ResultPoint point : points) {
					rpcb.foundPossibleResultPoint(point);
				}
			}
		}

		// The format is always recorded as AZTEC, with the points from whichever attempt
		// succeeded.
		Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.AZTEC);

		List byteSegments = decoderResult.getByteSegments();
		if (byteSegments != null) {
			result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
		}
		String ecLevel = decoderResult.getECLevel();
		if (ecLevel != null) {
			result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
		}

		return result;
	}

	@Override
	public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
		// Same as decoding with no hints, so no result-point callback is used.
		return decode(image, null);
	}

	@Override
	public void reset() {
		// do nothing
	}
}
