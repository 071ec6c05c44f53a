package FCA.CyberSecurity.cyberSec3rdPartToolWrapper.svc;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * in this package.
 * <p>
 * An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this package
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GetCertificateFor3RdParty }
     *
     */
    public GetCertificateFor3RdParty createGetCertificateFor3RdParty() {
        // JAXB uses this registry to find the package's classes when a context is built from the
        // package name. Each method only constructs a new object.
        // A new instance on every call; nothing is shared between callers.
        GetCertificateFor3RdParty r = new GetCertificateFor3RdParty();
        return r;
    }

    /**
     * Create an instance of {@link GetCertificateFor3RdParty.Frames }
     *
     */
    public GetCertificateFor3RdParty.Frames createGetCertificateFor3RdPartyFrames() {
        // Returns an empty Frames whose byte arrays start null; null arrays are omitted when
        // marshalled.
        GetCertificateFor3RdParty.Frames r = new GetCertificateFor3RdParty.Frames();
        return r;
    }

    /**
     * Create an instance of {@link GetCertificateFor3RdPartyResponse }
     *
     */
    public GetCertificateFor3RdPartyResponse createGetCertificateFor3RdPartyResponse() {
        GetCertificateFor3RdPartyResponse r = new GetCertificateFor3RdPartyResponse();
        return r;
    }

    /**
     * Create an instance of {@link GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse }
     *
     */
    public GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse createGetCertificateFor3RdPartyResponseCertificateFor3RdPartyResponse() {
        GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse r = new GetCertificateFor3RdPartyResponse.CertificateFor3RdPartyResponse();
        return r;
    }

    /**
     * Create an instance of {@link GetDidFor3RdParty }
     *
     */
    public GetDidFor3RdParty createGetDidFor3RdParty() {
        GetDidFor3RdParty r = new GetDidFor3RdParty();
        return r;
    }

    /**
     * Create an instance of {@link GetDidFor3RdPartyResponse }
     *
     */
    public GetDidFor3RdPartyResponse createGetDidFor3RdPartyResponse() {
        GetDidFor3RdPartyResponse r = new GetDidFor3RdPartyResponse();
        return r;
    }

    /**
     * Create an instance of {@link GetDidFor3RdPartyResponse.DidFor3RdPartyResponse }
     *
     */
    public GetDidFor3RdPartyResponse.DidFor3RdPartyResponse createGetDidFor3RdPartyResponseDidFor3RdPartyResponse() {
        GetDidFor3RdPartyResponse.DidFor3RdPartyResponse r = new GetDidFor3RdPartyResponse.DidFor3RdPartyResponse();
        return r;
    }

    /**
     * Create an instance of {@link GetSignatureFor3RdParty }
     *
     */
    public GetSignatureFor3RdParty createGetSignatureFor3RdParty() {
        GetSignatureFor3RdParty r = new GetSignatureFor3RdParty();
        // The frames list starts null and is created on the first getFrames call. iat and exp
        // start null.
        return r;
    }

    /**
     * Create an instance of {@link GetSignatureFor3RdParty.Frames }
     *
     */
    public GetSignatureFor3RdParty.Frames createGetSignatureFor3RdPartyFrames() {
        GetSignatureFor3RdParty.Frames r = new GetSignatureFor3RdParty.Frames();
        return r;
    }

    /**
     * Create an instance of {@link GetSignatureFor3RdPartyResponse }
     *
     */
    public GetSignatureFor3RdPartyResponse createGetSignatureFor3RdPartyResponse() {
        GetSignatureFor3RdPartyResponse r = new GetSignatureFor3RdPartyResponse();
        return r;
    }

    /**
     * Create an instance of {@link GetSignatureFor3RdPartyResponse.SignatureFor3RdPartyResponse }
     *
     */
    public GetSignatureFor3RdPartyResponse.SignatureFor3RdPartyResponse createGetSignatureFor3RdPartyResponseSignatureFor3RdPartyResponse() {
        // Starts with success false and the dates null. Null dates are left out when marshalled
        // even though the schema marks them required.
        GetSignatureFor3RdPartyResponse.SignatureFor3RdPartyResponse r = new GetSignatureFor3RdPartyResponse.SignatureFor3RdPartyResponse();
        return r;
    }

    /**
     * Create an instance of {@link GetTrackResponseFor3RdParty }
     *
     */
    public GetTrackResponseFor3RdParty createGetTrackResponseFor3RdParty() {
        GetTrackResponseFor3RdParty r = new GetTrackResponseFor3RdParty();
        return r;
    }

    /**
     * Create an instance of {@link GetTrackResponseFor3RdParty.TrackResponseFor3RdPartyResponse }
     *
     */
    public GetTrackResponseFor3RdParty.TrackResponseFor3RdPartyResponse createGetTrackResponseFor3RdPartyTrackResponseFor3RdPartyResponse() {
        GetTrackResponseFor3RdParty.TrackResponseFor3RdPartyResponse r = new GetTrackResponseFor3RdParty.TrackResponseFor3RdPartyResponse();
        // Starts with errorCode 0 and success false, the same values an empty reply would
        // unmarshal to.
        return r;
    }

    /**
     * Create an instance of {@link TrackResponseFor3RdParty }
     *
     */
    public TrackResponseFor3RdParty createTrackResponseFor3RdParty() {
        // The frames list starts null until getFrames is called, and authResult starts false.
        TrackResponseFor3RdParty r = new TrackResponseFor3RdParty();
        return r;
    }

    /**
     * Create an instance of {@link TrackResponseFor3RdParty.Frames }
     *
     */
    public TrackResponseFor3RdParty.Frames createTrackResponseFor3RdPartyFrames() {
        // Both byte arrays start null.
        TrackResponseFor3RdParty.Frames r = new TrackResponseFor3RdParty.Frames();
        return r;
    }

}
