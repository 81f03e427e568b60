package decoder;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import g7.DecodeHintType;
import g7.Reader;
import g7.Result;
import g7.ResultMetadataType;
import g7.ResultPoint;
import g7.ResultPointCallback;

import i7.Decoder;

import j7.Detector;

import java.util.List;
import java.util.Map;

import n7.BitMatrix;
import n7.DecoderResult;

import o4.BinaryBitmap;

/**
 * Reader that tries detection twice, unmirrored and then mirrored. It keeps no state between
 * calls, so reset has nothing to clear.
 */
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
		Detector detector = new Detector(matrix);
		DecoderResult decoderResult = null;
		ResultPoint[] points = null;

		// Failures from the unmirrored pass are kept so that, if the mirrored retry also fails,
		// the caller sees the first pass's cause rather than the retry's.
		FormatException e_flag = null;
		NotFoundException nf = null;
		try {
			DetectorResult detectorResult = detector.detect(false);
			points = (ResultPoint[]) detectorResult.points;
			decoderResult = new Decoder().decode(detectorResult);
		} catch (NotFoundException e) {
			nf = e;
		} catch (FormatException e) {
			e_flag = e;
		}
		try {
			// The mirrored pass runs only when the first pass gave no result, whether detection or
			// decoding failed.
			if (decoderResult == null) {
				DetectorResult detectorResult = detector.detect(true);
				points = (ResultPoint[]) detectorResult.points;
				decoderResult = new Decoder().decode(detectorResult);
			}
		} catch (NotFoundException | FormatException e) {
			// The rethrow order is: first-pass NotFoundException, then first-pass FormatException,
			// and only then the retry's own exception.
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
				// These points come from the same detection that produced decoderResult.
				for (ResultPoint point : points) {
					rpcb.foundPossibleResultPoint(point);
				}
			}
		}

		Result result = new Result(decoderResult.text, decoderResult.rawBytes, points);

		List byteSegments = decoderResult.byteSegments;
		if (byteSegments != null) {
			result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
		}
		String ecLevel = decoderResult.ecLevel;
		if (ecLevel != null) {
			result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
		}

		return result;
	}

	@Override
	public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
		return decode(image, null);
	}

	@Override
	public void reset() {
		// do nothing
	}
}
