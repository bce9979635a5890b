/*
 * Builds encrypted request payloads for a server. Each builder puts user and course fields, plus a
 * device id from MachineManager, into a JSON object. It then generates a fresh RSA key pair, adds
 * the Base64 public key as PKey, and DES-encrypts the JSON text with desKey.
 * getEncryptMessageByPublicKey returns that same desKey RSA-encrypted under RSAHelp's embedded
 * public key. The private half of each pair goes into the static mPrivateKeyString, and each
 * builder call replaces it, so it holds only the pair from the latest call. handleEncryptMessage
 * takes a private key string and a DownloadKey, unwraps the DES key from Key, and decrypts Info
 * into JSON.
 */
package com.example.kingsunlibrary.EnAndDescryption;

import android.app.Activity;

import com.example.kingsunlibrary.utils.Configure;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.json.JSONObject;

public class EnAndDescryptionUtlis {
    private String mPublicKeyString;
    /**
     * Static, so it is shared by every instance and overwritten by each payload builder; it
     * matches whichever mPublicKeyString was generated last.
     */
    public static String mPrivateKeyString;
    //对应的密钥算法RSA
    private static final String ALGORITHM = "RSA";
    /**
     * Eight characters, which DES requires. It is also the plaintext that
     * getEncryptMessageByPublicKey RSA-encrypts.
     */
    private String desKey ="12345678";

    /**
     * Any exception from RSAHelp is printed and gives the empty string, and a null result is also
     * turned into an empty string.
     */
    public  String getEncryptMessageByPublicKey(){
        String encryptMessage="";
        try {
            encryptMessage = RSAHelp.getEncryptMessageByPublicKey(desKey);
        } catch (Exception e ) {
            e.printStackTrace();
        }
        return encryptMessage == null ? "": encryptMessage;
    }

    /**
     * Sends MID, UID, Code, CourseID and PKey; unlike the other builders, the device id goes under
     * MID rather than DeviceCode. On any exception the trace is printed and the empty string is
     * returned, because encryption is the last step to set encryptMessage.
     */
    public String getInfo(String code,String courseId, Activity activity, String uid){
        String encryptMessage="";
        JSONObject jsonObject = new JSONObject();
        try {
            String machineCode="";
            MachineManager machineManager=new MachineManager(activity);
            machineCode=machineManager.getDeviceId();
            jsonObject.put("MID", machineCode);
            jsonObject.put("UID", uid);
            jsonObject.put("Code", code);
            jsonObject.put("CourseID", courseId);
            // The key pair must be generated before PKey is read. If the put ran first, it would
            // send the previous call's key, or drop PKey on a fresh instance, since org.json
            // removes a key when it is put with null.
            generatorPublicAndPrivateKeyString();
            jsonObject.put("PKey", mPublicKeyString);
            encryptMessage=DESHelp.getEncryptMessage(jsonObject.toString(), desKey);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return encryptMessage;
    }

    /**
     * Same pattern with UID, CourseID, DeviceCode and PKey; exceptions are printed and leave the
     * result empty.
     */
    public  String getInfoBackInfo( String uid, Activity activity, String courseId){
        String encryptMessage="";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UID", uid);
            jsonObject.put("CourseID", courseId);
            MachineManager machineManager=new MachineManager(activity);
            jsonObject.put("DeviceCode", machineManager.getDeviceId());
            generatorPublicAndPrivateKeyString();
            jsonObject.put("PKey", mPublicKeyString);
           encryptMessage=DESHelp.getEncryptMessage(jsonObject.toString(), desKey);
            System.out.print("encryptMessage"+encryptMessage);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return encryptMessage;
    }

    /**
     * Generates the pair first, then adds PKey, UID, CourseID, OldCourseID, UName, DeviceCode,
     * RTime and DeviceType set to the string "2".
     */
    public String getInfoExchangeInfo( String uid, Activity activity, String courseId,String uName,String oldcourseId,String rTime){
        String encryptMessage="";
        JSONObject jsonObject = new JSONObject();
        try {
            generatorPublicAndPrivateKeyString();
            jsonObject.put("PKey", mPublicKeyString);
            jsonObject.put("UID", uid);
            jsonObject.put("CourseID", courseId);
            jsonObject.put("OldCourseID", oldcourseId);
            jsonObject.put("UName", uName);
            MachineManager machineManager=new MachineManager(activity);
            jsonObject.put("DeviceCode", machineManager.getDeviceId());
            jsonObject.put("RTime", rTime);
            jsonObject.put("DeviceType", "2");
            encryptMessage=DESHelp.getEncryptMessage(jsonObject.toString(), desKey);
            System.out.print("encryptMessage"+encryptMessage);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return encryptMessage;
    }

    /**
     * The only builder that reads Configure.channal for Channel. It sends the caller's
     * TransDeviceCode next to this device's own DeviceCode. IsFree and isios go out as the strings
     * "false" and "0", not as a JSON boolean or number.
     */
    public  String getInfoUserInfo(String rTime, String uid, Activity activity, String courseId,String tDeviceCode){
        String encryptMessage="";
        JSONObject jsonObject = new JSONObject();
        try {
            String deviceCodeStr="";
            MachineManager machineManager=new MachineManager(activity);
            deviceCodeStr=machineManager.getDeviceId();
            jsonObject.put("Channel",Configure.channal);
            jsonObject.put("UID", uid);
            jsonObject.put("RTime", rTime);
            jsonObject.put("CourseID", courseId);
            jsonObject.put("DeviceType", "2");
            jsonObject.put("isios", "0");
            jsonObject.put("DeviceCode", deviceCodeStr);
            jsonObject.put("TransDeviceCode", tDeviceCode);
            jsonObject.put("IsFree", "false");
            generatorPublicAndPrivateKeyString();
            jsonObject.put("PKey", mPublicKeyString);
            encryptMessage=DESHelp.getEncryptMessage(jsonObject.toString(), desKey);
            System.out.print("encryptMessage"+encryptMessage);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return encryptMessage;
    }

    /**
     * Channel is the literal "3" here rather than Configure.channal; Code, TotalMoney and
     * FeeComboID are passed through as given.
     */
    public  String getVerifyCourseActivateKey(String rTime, String uid, Activity activity, String courseId,String code,String totalMoney,String feeComboId){
        String encryptMessage="";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Channel","3");
            jsonObject.put("UID", uid);
            jsonObject.put("RTime", rTime);
            jsonObject.put("CourseID", courseId);
            jsonObject.put("DeviceType", "2");
            jsonObject.put("isios", "0");
            jsonObject.put("Code", code);
            jsonObject.put("TotalMoney", totalMoney);
            jsonObject.put("FeeComboID", feeComboId);
            MachineManager machineManager=new MachineManager(activity);
            jsonObject.put("DeviceCode", machineManager.getDeviceId());
            generatorPublicAndPrivateKeyString();
            jsonObject.put("PKey", mPublicKeyString);
            encryptMessage=DESHelp.getEncryptMessage(jsonObject.toString(), desKey);
            System.out.print("encryptMessage\ufffd\ufffd"+encryptMessage);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return encryptMessage;
    }

    /**
     * Same fields as getVerifyCourseActivateKey without Code, TotalMoney and FeeComboID.
     */
    public  String getPayVerifyCourseActivateKey(String rTime, String uid, Activity activity, String courseId){
        String encryptMessage="";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Channel","3");
            jsonObject.put("UID", uid);
            jsonObject.put("RTime", rTime);
            jsonObject.put("CourseID", courseId);
            jsonObject.put("DeviceType", "2");
            jsonObject.put("isios", "0");
            MachineManager machineManager=new MachineManager(activity);
            jsonObject.put("DeviceCode", machineManager.getDeviceId());
            generatorPublicAndPrivateKeyString();
            jsonObject.put("PKey", mPublicKeyString);
            encryptMessage=DESHelp.getEncryptMessage(jsonObject.toString(), desKey);
            System.out.print("encryptMessage"+encryptMessage);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return encryptMessage;
    }
    /**
     * 随机生成密钥对
     *
     * @throws Exception
     */
    private void generatorPublicAndPrivateKeyString() throws Exception {
        // 得到密钥字符串（经过base64编码）
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
        // The generator is never initialized, so the pair uses the provider's default RSA key
        // size; a new pair is made on the caller's thread for every payload.
        KeyPair keyPair = keyPairGen.generateKeyPair();
        PrivateKey privateKey = keyPair.getPrivate();
        PublicKey publicKey = keyPair.getPublic();
        // The public key is kept per instance and the private key in the static field, so the pair
        // is split between instance and class state.
        mPublicKeyString=getKeyString(publicKey);
        System.out.println("public:\n" + mPublicKeyString);
        mPrivateKeyString = getKeyString(privateKey);
    }

    /**
     * 从密钥直接获得Base64编码的密钥字符串
     *
     * @throws Exception
     */
    public static String getKeyString(Key key) throws Exception {
        // For standard providers, getEncoded gives X.509 bytes for a public key and PKCS#8 bytes
        // for a private key, the forms RSAHelp.getPublicKey and getPrivateKey parse back.
        byte[] keyBytes = key.getEncoded();
        String s = Base64.encode(keyBytes);// 经过base64编码后的Key字符串了。
        return s;
    }


    /**
     * downloadKey must be non-null, because its fields are read before the try. Key is expected to
     * be a Base64 RSA ciphertext of the DES key string, and Info the Base64 DES ciphertext of a
     * JSON object. Any failure, including Info that is not a JSON object, is printed and yields an
     * empty JSONObject, never null.
     */
    public JSONObject handleEncryptMessage(DownloadKey downloadKey, String privateKeyString){
        JSONObject jsonObject ;
        String keyString = downloadKey.Key;
        String infoString = downloadKey.Info;
        try {
            // 用私钥解出DES密钥，再用它解密Info
            byte[] decryptedKey;
            decryptedKey = RSAHelp.decryptByPrivateKey(Base64.decode(keyString), RSAHelp.getPrivateKey(privateKeyString));
            String secertKey;
            // The decrypted bytes become the key string in the platform charset, and DESHelp then
            // uses its first 8 bytes as the DES key.
            secertKey = new String(decryptedKey);
            jsonObject = new JSONObject(DESHelp.getDecryptMessage(infoString ,secertKey));
        }catch (Exception e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }
}
