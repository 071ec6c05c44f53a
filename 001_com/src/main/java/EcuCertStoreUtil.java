import com.renvenix.x431pro.module.FCAModel.wrapper.FcaDefaultFramesProvider;
import com.renvenix.x431pro.module.FCAModel.wrapper.FcaNoProperFrameException;
import com.renvenix.x431pro.module.FCAModel.wrapper.Frame;

/**
 * Finds the ECU certificate store UUID in the frames read from the secure gateway.
 */
public class EcuCertStoreUtil {

    private EcuCertStoreUtil() {
    }

    public static String getECUCertStoreUUID(Frame[] frames) throws TokenException {
        try {
            return FcaDefaultFramesProvider.getECUCertStoreUUID(frames);
        } catch (FcaNoProperFrameException e) {
            throw new TokenException(e.getMessage());
        }
    }
}
