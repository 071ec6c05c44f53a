/*
 * Builds human-readable, multi-line diagnostic text for public keys, private keys and
 * certificates, and computes RSA key sizes from the modulus. Every describing method returns a
 * fixed message for null input, and each entry it writes ends with StrUtil.LINE_SEPARATOR.
 * getCertificateInfo calls getPublicKeyInfo for the certificate's key, so one dump holds both.
 * Keys whose class name matches the Bouncy Castle RSA classes are read through ReflectUtil, and
 * any exception from that is written into the text instead of being thrown. In private key output,
 * private components are shown as "(omitted)", while the modulus and public exponent are printed.
 */
package com.daltania.security;

import com.daltania.util.ByteAndHexUtil;
import com.daltania.util.ReflectUtil;
import com.daltania.util.StrUtil;
import com.daltania.util.ThrowableUtil;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

public class SecurePrintUtil {
    /**
     * Appends the class name, the key's own toString, the algorithm and the encoding format, then
     * RSA fields when the key implements RSAPublicKey. Because the key's toString is included,
     * part of the output depends on the provider.
     */
    public static String getPublicKeyInfo(PublicKey publicKey) {
        if (publicKey == null) {
            return "publicKey = null";
        } else {
            String publicKeyClassName = publicKey.getClass().getName();
            StringBuilder sb = new StringBuilder(1000);
            sb.append("publicKey: publicKey.getClass().getName()=").append(publicKeyClassName).append(" publicKey=").append(publicKey).append(StrUtil.LINE_SEPARATOR);
            sb.append("  algorithm=").append(publicKey.getAlgorithm()).append(StrUtil.LINE_SEPARATOR);
            sb.append("  format=").append(publicKey.getFormat()).append(StrUtil.LINE_SEPARATOR);
            // Standard JCA RSA keys expose modulus and exponent directly, so no reflection is
            // needed here.
            if (publicKey instanceof RSAPublicKey) {
                RSAPublicKey rsaPublicKey = (RSAPublicKey)publicKey;
                sb.append("  modulus=").append(rsaPublicKey.getModulus()).append(StrUtil.LINE_SEPARATOR);
                sb.append("  publicExponent=").append(rsaPublicKey.getPublicExponent()).append(StrUtil.LINE_SEPARATOR);
            }

            // Bouncy Castle keys are read through reflection
            if ("org.bouncycastle.jcajce.provider.asymmetric.rsa.BCRSAPublicKey".equals(publicKeyClassName)) {
                // A failing reflective call is caught and its stack trace is appended. The method
                // therefore still returns text, and no exception escapes this block.
                try {
                    sb.append("  modulus=").append(ReflectUtil.invokeMethod(publicKeyClassName, publicKey, "getModulus", (Object[])null)).append(StrUtil.LINE_SEPARATOR);
                    Object publicExponent = ReflectUtil.invokeMethod(publicKeyClassName, publicKey, "getPublicExponent", (Object[])null);
                    sb.append("  publicExponent=").append(publicExponent).append(StrUtil.LINE_SEPARATOR);
                } catch (Exception e) {
                    sb.append("  Exception: ").append(ThrowableUtil.getThrowableStackTrace(e)).append(StrUtil.LINE_SEPARATOR);
                }
            }

            return sb.toString();
        }
    }

    /**
     * Describes a private key the same way as getPublicKeyInfo. Only the modulus and the public
     * exponent are printed as values, and every private component is replaced by the text
     * "(omitted)".
     */
    public static String getPrivateKeyInfo(PrivateKey privateKey) {
        if (privateKey == null) {
            return "privateKey = null";
        } else {
            String privateKeyClassName = privateKey.getClass().getName();
            StringBuilder sb = new StringBuilder(1000);
            sb.append("privateKey: privateKey.getClass().getName()=").append(privateKeyClassName).append(" privateKey=").append(privateKey).append(StrUtil.LINE_SEPARATOR);
            if (privateKey != null) {
                // The number printed under this label is a literal written in this method, not a
                // value read from privateKey.
                sb.append("  serialVersionUID=").append(6034044314589513430L).append(StrUtil.LINE_SEPARATOR);
                sb.append("  algorithm=").append(privateKey.getAlgorithm()).append(StrUtil.LINE_SEPARATOR);
                sb.append("  format=").append(privateKey.getFormat()).append(StrUtil.LINE_SEPARATOR);
                if (privateKey instanceof RSAPrivateKey) {
                    RSAPrivateKey rsaPrivateKey = (RSAPrivateKey)privateKey;
                    sb.append("  modulus=").append(rsaPrivateKey.getModulus()).append(StrUtil.LINE_SEPARATOR);
                    sb.append("  privateExponent=").append("(omitted)").append(StrUtil.LINE_SEPARATOR);
                }

                // CRT keys also carry the public exponent, which is printed. Every CRT component
                // that is secret is masked.
                if (privateKey instanceof RSAPrivateCrtKey) {
                    RSAPrivateCrtKey rsaPrivateKey = (RSAPrivateCrtKey)privateKey;
                    sb.append("  publicExponent=").append(rsaPrivateKey.getPublicExponent()).append(StrUtil.LINE_SEPARATOR);
                    sb.append("  privateExponent=").append("(omitted)").append(StrUtil.LINE_SEPARATOR);
                    sb.append("  primeP=").append("(omitted)").append(StrUtil.LINE_SEPARATOR);
                    sb.append("  primeQ=").append("(omitted)").append(StrUtil.LINE_SEPARATOR);
                    sb.append("  primeExponentP=").append("(omitted)").append(StrUtil.LINE_SEPARATOR);
                    sb.append("  primeExponentQ=").append("(omitted)").append(StrUtil.LINE_SEPARATOR);
                    sb.append("  crtCoefficient=").append("(omitted)").append(StrUtil.LINE_SEPARATOR);
                }

                // Bouncy Castle keys are read through reflection
                if ("org.bouncycastle.jcajce.provider.asymmetric.rsa.BCRSAPrivateCrtKey".equals(privateKeyClassName)) {
                    // Only the public exponent is fetched reflectively. The masked fields are
                    // plain text, so only the first call can throw.
                    try {
                        sb.append("  publicExponent=").append(ReflectUtil.invokeMethod(privateKeyClassName, privateKey, "getPublicExponent", (Object[])null)).append(StrUtil.LINE_SEPARATOR);
                        sb.append("  privateExponent=").append("(omitted)").append(StrUtil.LINE_SEPARATOR);
                        sb.append("  primeP=").append("(omitted)").append(StrUtil.LINE_SEPARATOR);
                        sb.append("  primeQ=").append("(omitted)").append(StrUtil.LINE_SEPARATOR);
                        sb.append("  primeExponentP=").append("(omitted)").append(StrUtil.LINE_SEPARATOR);
                        sb.append("  primeExponentQ=").append("(omitted)").append(StrUtil.LINE_SEPARATOR);
                        sb.append("  crtCoefficient=").append("(omitted)").append(StrUtil.LINE_SEPARATOR);
                    } catch (Exception e) {
                        sb.append("  Exception: ").append(ThrowableUtil.getThrowableStackTrace(e)).append(StrUtil.LINE_SEPARATOR);
                    }
                }
            }

            return sb.toString();
        }
    }

    /**
     * For an X509Certificate, writes the main fields between "start" and "end" markers. For any
     * certificate type, it then appends the full getPublicKeyInfo output of the certificate's key.
     */
    public static String getCertificateInfo(Certificate certificate) {
        if (certificate == null) {
            return "certificate = null";
        } else {
            String certificateClassName = certificate.getClass().getName();
            StringBuilder sb = new StringBuilder(10000);
            sb.append("certificate: certificate.getClass().getName()=").append(certificateClassName).append(" certificate=").append(certificate).append(StrUtil.LINE_SEPARATOR);
            if (certificate instanceof X509Certificate) {
                X509Certificate x509Certificate = (X509Certificate)certificate;
                sb.append("  X509Certificate: start").append(StrUtil.LINE_SEPARATOR);
                sb.append("    version=").append(x509Certificate.getVersion()).append(StrUtil.LINE_SEPARATOR);
                sb.append("    serialNumber=").append(x509Certificate.getSerialNumber()).append(StrUtil.LINE_SEPARATOR);
                // Prints the same serial number in base 16. For example, serial 255 prints as "ff"
                // next to the decimal "255".
                sb.append("    serialNumberHex=").append(x509Certificate.getSerialNumber().toString(16)).append(StrUtil.LINE_SEPARATOR);
                Principal subjectDNPrincipal = x509Certificate.getSubjectDN();
                sb.append("    subjectDN=").append(subjectDNPrincipal).append(StrUtil.LINE_SEPARATOR);
                sb.append("    subjectDNPrincipal.getName()=").append(subjectDNPrincipal.getName()).append(StrUtil.LINE_SEPARATOR);
                sb.append("    issuerDN=").append(x509Certificate.getIssuerDN()).append(StrUtil.LINE_SEPARATOR);
                sb.append("    notBefore=").append(x509Certificate.getNotBefore()).append(StrUtil.LINE_SEPARATOR);
                sb.append("    notAfter=").append(x509Certificate.getNotAfter()).append(StrUtil.LINE_SEPARATOR);
                sb.append("    sigAlgName=").append(x509Certificate.getSigAlgName()).append(StrUtil.LINE_SEPARATOR);
                sb.append("    sigAlgOID=").append(x509Certificate.getSigAlgOID()).append(StrUtil.LINE_SEPARATOR);
                sb.append("    signature=").append(ByteAndHexUtil.byteArrToHexString(x509Certificate.getSignature(), " ")).append(StrUtil.LINE_SEPARATOR);
                // By the X509Certificate contract this is -1 for a non-CA certificate, or else the
                // path length constraint.
                sb.append("    basicConstraints=").append(Integer.toString(x509Certificate.getBasicConstraints())).append(StrUtil.LINE_SEPARATOR);
                sb.append("    publicKey=").append(ByteAndHexUtil.byteArrToHexString(x509Certificate.getPublicKey().getEncoded(), " ")).append(StrUtil.LINE_SEPARATOR);
                sb.append("    criticalExtensionOIDs=").append(x509Certificate.getCriticalExtensionOIDs()).append(StrUtil.LINE_SEPARATOR);
                sb.append("    nonCriticalExtensionOIDs=").append(x509Certificate.getNonCriticalExtensionOIDs()).append(StrUtil.LINE_SEPARATOR);

                // Any exception from reading extended key usage is ignored, so the rest of the
                // dump is still produced.
                try {
                    sb.append("    extendedKeyUsage=").append(x509Certificate.getExtendedKeyUsage()).append(StrUtil.LINE_SEPARATOR);
                } catch (Exception e) {
                }

                // 2.5.29.14 = subject key identifier, 2.5.29.35 = authority key identifier
                byte[] subjectKeyIdentifierByteArr = x509Certificate.getExtensionValue("2.5.29.14");
                // getExtensionValue returns the extension as a DER-encoded OCTET STRING, or null
                // when the extension is absent. The hex therefore includes the wrapping tag and
                // length bytes.
                sb.append("    subjectKeyIdentifierByteArr=").append(ByteAndHexUtil.byteArrToHexString(subjectKeyIdentifierByteArr, "-")).append(StrUtil.LINE_SEPARATOR);
                byte[] authorityKeyIdentifierByteArr = x509Certificate.getExtensionValue("2.5.29.35");
                sb.append("    authorityKeyIdentifierByteArr=").append(ByteAndHexUtil.byteArrToHexString(authorityKeyIdentifierByteArr, "-")).append(StrUtil.LINE_SEPARATOR);
                sb.append("  X509Certificate: end").append(StrUtil.LINE_SEPARATOR);
            }

            // This runs for every certificate type, not only X.509.
            PublicKey publicKey = certificate.getPublicKey();
            sb.append("certificate publicKey info:").append(StrUtil.LINE_SEPARATOR).append(getPublicKeyInfo(publicKey)).append(StrUtil.LINE_SEPARATOR);
            return sb.toString();
        }
    }

    /**
     * Key size in bits, counted as the number of binary digits of the modulus. For example, a
     * modulus of 255 gives "11111111", which is length 8, and any 2048-bit modulus gives 2048. A
     * null key throws NullPointerException.
     */
    public static int getRsaPublicKeyLength(RSAPublicKey rsaPublicKey) {
        return rsaPublicKey.getModulus().toString(2).length();
    }

    /**
     * Same bit count as getRsaPublicKeyLength, taken from the private key's modulus.
     */
    public static int getRsaPrivateKeyLength(RSAPrivateKey rsaPrivateKey) {
        return rsaPrivateKey.getModulus().toString(2).length();
    }
}
