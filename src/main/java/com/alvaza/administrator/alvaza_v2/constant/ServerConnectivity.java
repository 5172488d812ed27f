/*
 * Wraps ksoap2 to call SOAP 1.1 web services. Each method builds a SoapObject, adds named string
 * parameters, posts it over HTTP and reads back the reply. Apart from call, which returns its
 * result directly, the methods store the reply text in AppConstant.strResponce and return that
 * field. On a socket timeout they also set AppConstant.msgTimeOut to AppConstant.valueTimeOut for
 * other code to inspect. SaveASP reads its values from the object returned by
 * TempItem.getInstance(), so that object must be filled before the call. Every method blocks until
 * the server answers or the call fails, so it belongs off the Android main thread, where network
 * calls are refused.
 */
package com.alvaza.administrator.alvaza_v2.constant;

import android.R;

import com.alvaza.administrator.alvaza_v2.model.TempItem;

import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Every call here sends one SOAP 1.1 request and returns its reply as a string. The reply is kept
 * in the shared static AppConstant.strResponce, which every method in this class writes; a failed
 * call, a timeout too, sets it to null. Two calls running at the same time can overwrite each
 * other's result.
 */
public class ServerConnectivity extends UrlsWebservices {

    /**
     * The XML namespace of the request element in every method except call, which takes its own.
     * Both fields are static and not final, so a change at run time affects every later request.
     */
    static String NAMESPACE = "http://tempuri.org/";
    static String UNI_SOAP_ACTION = "http://tempuri.org/";

    /**
     * Sends the given name/value pairs as string parameters. Unlike the other methods here, it neither
     * reads nor writes AppConstant.strResponce: a failed call returns null.
     */
    public static String call(String namespace, String methodName, String url, String soapAction, String... namesAndValues)
    {
        try
        {
            SoapObject request = new SoapObject(namespace, methodName);
            // Arguments are read as name, value pairs, and the i + 1 bound drops an unpaired last
            // name. For example, five strings give the pairs (0,1) and (2,3), and index 4 is
            // ignored. No strings at all send a request with an empty body element.
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                PropertyInfo propInfo = new PropertyInfo();
                propInfo.setType(R.string.class);
                propInfo.setName(namesAndValues[i]);
                propInfo.setValue(namesAndValues[i + 1]);
                request.addProperty(propInfo);
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // With dotNet set, ksoap2 writes the parameters in the namespace-qualified form that
            // .NET services read. Every method here sets it before attaching the request.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // No timeout is passed, so the library default applies rather than
            // AppConstant.TimeOut. The SOAPAction is used exactly as the caller gives it instead
            // of being built from UNI_SOAP_ACTION.
            new HttpTransportSE(url).call(soapAction, envelope);
            // There is no SoapPrimitive cast here, so a structured reply comes back as its
            // toString form instead of failing. A null reply throws and ends in the catch below.
            return envelope.getResponse().toString();
        }
        catch (Exception e)
        {
            // The log tag is the called method name, so failures of different operations can be
            // told apart in the log.
            AppUtil.log(methodName, e.toString());
            return null;
        }
    }

    /**
     * Sends one string parameter under the fixed name "val". Returns the reply text, or null if
     * the call fails.
     */
    public static String makeDataOne(String methodName, String url, String variable)
    {
        try
        {
            // The request element is named after methodName. This must be the operation name the
            // server exposes, since the same string also ends the SOAPAction header below.
            SoapObject request = new SoapObject(NAMESPACE, methodName);

            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setType(R.string.class);
            propInfo.setName("val");
            propInfo.setValue(variable);
            request.addProperty(propInfo);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // AppConstant.TimeOut bounds the connection and read. When it expires, ksoap2 throws
            // the SocketTimeoutException handled in the first catch, not the generic one.
            HttpTransportSE transport = new HttpTransportSE(url, AppConstant.TimeOut);
            // Debug mode keeps the raw request and response text on the transport object. The
            // transport is a local here, so those dumps are lost when the method returns.
            transport.debug = true;
            transport.call(UNI_SOAP_ACTION + methodName, envelope);
            // The cast expects a simple value. A structured or empty reply makes the cast or
            // toString() throw, which the generic catch absorbs. In that case strResponce is
            // cleared to null.
            SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();
            AppConstant.strResponce = resultSoap.toString();

        }
        catch(SocketTimeoutException se)
        {
            // The timeout flag is only ever set in this class, never cleared. It stays set after a
            // later successful call, so any reset has to happen in the calling code.
            AppConstant.msgTimeOut=AppConstant.valueTimeOut;
            AppConstant.strResponce = null;
            AppUtil.log("SocketTimeoutException ", se.toString());
        }
        catch (Exception e)
        {
            AppUtil.log("Exception ", e.toString());
            AppConstant.strResponce = null;
        }
        // Whatever the outcome, this returns the shared static rather than a local; after a
        // timeout it is null, as after any other failure.
        return AppConstant.strResponce;
    }


    /**
     * Sends a request whose body holds only the method element, with no parameters. It returns the
     * primitive reply text, or null on any failure, and sets the timeout flag on a socket timeout.
     */
    public static String makeDataWithOutParaMeter(String methodName, String url)
    {
        try
        {
            //Create request
            SoapObject request = new SoapObject(NAMESPACE, methodName);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE transport = new HttpTransportSE(url, AppConstant.TimeOut);
            transport.debug = true;

            // A SOAP fault from the server makes getResponse throw. That lands in the generic
            // catch, so a fault also ends as a null result.
            transport.call(UNI_SOAP_ACTION + methodName, envelope);
            SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();
            AppConstant.strResponce = resultSoap.toString();

        }
        catch(SocketTimeoutException se)
        {
            // The timeout flag and a null answer record a failure here. Other exceptions are
            // swallowed without logging.
            AppConstant.msgTimeOut=AppConstant.valueTimeOut;
            AppConstant.strResponce = null;
        }
        catch (Exception e)
        {
            AppConstant.strResponce = null;
        }
        return AppConstant.strResponce;
    }


    /**
     * Sends one string parameter whose name is chosen by the caller. Note the argument order is
     * value first, then key, the reverse of makeDataTwoKey. Swapping them sends the value as the
     * element name.
     */
    public static String makeDataOneKey(String methodName, String url, String val, String key)
    {
        try
        {
            SoapObject request = new SoapObject(NAMESPACE, methodName);

            PropertyInfo propInfo = new PropertyInfo();
            propInfo.setType(R.string.class);
            // The key becomes the XML element name of the parameter. It must match the parameter
            // name the server operation declares.
            propInfo.setName(key);
            propInfo.setValue(val);
            request.addProperty(propInfo);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transport = new HttpTransportSE(url, AppConstant.TimeOut);
            transport.debug = true;
            transport.call(UNI_SOAP_ACTION + methodName, envelope);
            SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();
            AppConstant.strResponce = resultSoap.toString();

        }
        catch(SocketTimeoutException se)
        {
            AppConstant.msgTimeOut=AppConstant.valueTimeOut;
            AppConstant.strResponce = null;
        }
        catch (Exception e)
        {
            AppConstant.strResponce = null;
        }
        return AppConstant.strResponce;
    }

    /**
     * Sends five strings under the fixed names Name, OrganisationName, ContactNo, EmailID and
     * Message. The argument called variable is the one sent as Name. The reply is handled like the
     * other methods: stored in strResponce and returned, or null on failure.
     */
    public static String saveMigrationData(String methodName, String url, String variable,String organizationName,String number,String email,String message)
    {
        try
        {
            SoapObject request = new SoapObject(NAMESPACE, methodName);

            PropertyInfo propInfo1 = new PropertyInfo();
            propInfo1.setType(R.string.class);
            propInfo1.setName("Name");
            propInfo1.setValue(variable);
            request.addProperty(propInfo1);

            PropertyInfo propInfo2 = new PropertyInfo();
            propInfo2.setType(R.string.class);
            propInfo2.setName("OrganisationName");
            propInfo2.setValue(organizationName);
            request.addProperty(propInfo2);

            PropertyInfo propInfo3 = new PropertyInfo();
            propInfo3.setType(R.string.class);
            propInfo3.setName("ContactNo");
            propInfo3.setValue(number);
            request.addProperty(propInfo3);

            PropertyInfo propInfo4 = new PropertyInfo();
            propInfo4.setType(R.string.class);
            propInfo4.setName("EmailID");
            propInfo4.setValue(email);
            request.addProperty(propInfo4);

            PropertyInfo propInfo5 = new PropertyInfo();
            propInfo5.setType(R.string.class);
            propInfo5.setName("Message");
            propInfo5.setValue(message);
            request.addProperty(propInfo5);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transport = new HttpTransportSE(url, AppConstant.TimeOut);
            transport.debug = true;
            transport.call(UNI_SOAP_ACTION + methodName, envelope);
            SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();
            AppConstant.strResponce = resultSoap.toString();

        }
        catch(SocketTimeoutException se)
        {
            AppConstant.msgTimeOut=AppConstant.valueTimeOut;
            AppConstant.strResponce = null;
        }
        catch (Exception e)
        {
            AppConstant.strResponce = null;
        }
        return AppConstant.strResponce;
    }
    /**
     * Takes no data arguments: all 23 parameter values come from the object returned by
     * TempItem.getInstance(). The getter names do not always match the names sent, so check the
     * setName call beside each getter when changing one.
     */
    public static String SaveASP(String methodName, String url)
    {
        try
        {
            // Each getter is read once while the request is built below. Changes made to this
            // instance after that point do not affect the request already being sent.
            TempItem tempItem= TempItem.getInstance();


            SoapObject request = new SoapObject(NAMESPACE, methodName);

            PropertyInfo propInfo1 = new PropertyInfo();
            propInfo1.setType(R.string.class);
            propInfo1.setName("nameof_org");
            // The value sent as nameof_org comes from getFirst_name, not from a getter named after
            // the organisation.
            propInfo1.setValue(tempItem.getFirst_name());
            request.addProperty(propInfo1);

            PropertyInfo propInfo2 = new PropertyInfo();
            propInfo2.setType(R.string.class);
            propInfo2.setName("org_panno");
            propInfo2.setValue(tempItem.getPan_no());
            request.addProperty(propInfo2);

            PropertyInfo propInfo3 = new PropertyInfo();
            propInfo3.setType(R.string.class);
            propInfo3.setName("statecode");
            // The state value goes out under the name statecode. Like every parameter here, it is
            // sent as a string property.
            propInfo3.setValue(tempItem.getStateID());
            request.addProperty(propInfo3);

            PropertyInfo propInfo4 = new PropertyInfo();
            propInfo4.setType(R.string.class);
            propInfo4.setName("city");
            propInfo4.setValue(tempItem.getCity());
            request.addProperty(propInfo4);

            PropertyInfo propInfo5 = new PropertyInfo();
            propInfo5.setType(R.string.class);
            propInfo5.setName("nocrntusr");
            propInfo5.setValue(tempItem.getNo_crnt_user());
            request.addProperty(propInfo5);

            PropertyInfo propInfo6 = new PropertyInfo();
            propInfo6.setType(R.string.class);
            propInfo6.setName("nopotusr");
            propInfo6.setValue(tempItem.getNo_pot_users());
            request.addProperty(propInfo6);

            PropertyInfo propInfo7 = new PropertyInfo();
            propInfo7.setType(R.string.class);
            propInfo7.setName("readystatus");
            // readystatus is filled from getCheckBox_No. Whatever that getter returns is what the
            // server receives.
            propInfo7.setValue(tempItem.getCheckBox_No());
            request.addProperty(propInfo7);

            PropertyInfo propInfo8 = new PropertyInfo();
            propInfo8.setType(R.string.class);
            propInfo8.setName("prodate");
            propInfo8.setValue(tempItem.getProble_dt());
            request.addProperty(propInfo8);

            PropertyInfo propInfo9 = new PropertyInfo();
            propInfo9.setType(R.string.class);
            propInfo9.setName("websiteurl");
            propInfo9.setValue(tempItem.getWebsite_url());
            request.addProperty(propInfo9);

            PropertyInfo propInfo10 = new PropertyInfo();
            propInfo10.setType(R.string.class);
            propInfo10.setName("nameofcrntsl");
            propInfo10.setValue(tempItem.getName_crnt_soluation());
            request.addProperty(propInfo10);

            PropertyInfo propInfo11 = new PropertyInfo();
            propInfo11.setType(R.string.class);
            propInfo11.setName("nobusslocation");
            propInfo11.setValue(tempItem.getBusiness_loc());
            request.addProperty(propInfo11);



            PropertyInfo propInfo12 = new PropertyInfo();
            propInfo12.setType(R.string.class);
            propInfo12.setName("authpFname");
            // The three name parts are added as separate properties, first, middle and then last,
            // in the order the setName calls appear.
            propInfo12.setValue(tempItem.getAuthpFname());
            request.addProperty(propInfo12);

            PropertyInfo propInfo13 = new PropertyInfo();
            propInfo13.setType(R.string.class);
            propInfo13.setName("authpMname");
            propInfo13.setValue(tempItem.getAuthpMname());
            request.addProperty(propInfo13);

            PropertyInfo propInfo14 = new PropertyInfo();
            propInfo14.setType(R.string.class);
            propInfo14.setName("authpLname");
            propInfo14.setValue(tempItem.getAuthpLname());
            request.addProperty(propInfo14);

            PropertyInfo propInfo15 = new PropertyInfo();
            propInfo15.setType(R.string.class);
            propInfo15.setName("authmobileno");
            propInfo15.setValue(tempItem.getAuthmobileno());
            request.addProperty(propInfo15);


            PropertyInfo propInfo16 = new PropertyInfo();
            propInfo16.setType(R.string.class);
            propInfo16.setName("authemailid");
            propInfo16.setValue(tempItem.getAuthemailid());
            request.addProperty(propInfo16);

            PropertyInfo propInfo17 = new PropertyInfo();
            propInfo17.setType(R.string.class);
            propInfo17.setName("authpan");
            propInfo17.setValue(tempItem.getAuthpan());
            request.addProperty(propInfo17);
            PropertyInfo propInfo18 = new PropertyInfo();
            propInfo18.setType(R.string.class);
            propInfo18.setName("authaadhar");
            propInfo18.setValue(tempItem.getAuthaadhar());
            request.addProperty(propInfo18);

            PropertyInfo propInfo19 = new PropertyInfo();
            propInfo19.setType(R.string.class);
            propInfo19.setName("OTPStatus");
            propInfo19.setValue(tempItem.getOTPStatus());
            // OTPStatus and the OTP itself are sent as two separate parameters. Both are taken
            // from the same TempItem instance as the rest.
            request.addProperty(propInfo19);

            PropertyInfo propInfo20= new PropertyInfo();
            propInfo20.setType(R.string.class);
            propInfo20.setName("OTP");
            propInfo20.setValue(tempItem.getOTP());
            request.addProperty(propInfo20);

            PropertyInfo propInfo21 = new PropertyInfo();
            propInfo21.setType(R.string.class);
            propInfo21.setName("isAadhaarAua");
            propInfo21.setValue(tempItem.getIsAadhaarAua());
            request.addProperty(propInfo21);

            PropertyInfo propInfo22 = new PropertyInfo();
            propInfo22.setType(R.string.class);
            propInfo22.setName("AadhaarStatus");
            propInfo22.setValue(tempItem.getAadhaarStatus());
            request.addProperty(propInfo22);

            PropertyInfo propInfo23 = new PropertyInfo();
            propInfo23.setType(R.string.class);
            propInfo23.setName("AadhaarServiceMsg");
            propInfo23.setValue(tempItem.getAadhaarServiceMsg());
            request.addProperty(propInfo23);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transport = new HttpTransportSE(url, AppConstant.TimeOut);
            transport.debug = true;
            // All 23 properties are attached before the call, and they are serialised in the order
            // they were added to the request.
            transport.call(UNI_SOAP_ACTION + methodName, envelope);
            // The cast requires a simple value. A structured reply throws ClassCastException,
            // which the generic catch logs, and the method then returns null.
            SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();
            AppConstant.strResponce = resultSoap.toString();

        }
        catch(SocketTimeoutException se)
        {
            AppConstant.msgTimeOut=AppConstant.valueTimeOut;
            AppConstant.strResponce = null;
            // This method and makeDataOne are the only ones that log a timeout. The others set the
            // flag silently.
            AppUtil.log("SocketTimeoutException ", se.toString());
        }
        catch (Exception e)
        {
            AppUtil.log("Exception ", e.toString());
            AppConstant.strResponce = null;
        }
        return AppConstant.strResponce;
    }

    /**
     * Sends two string parameters named by the caller, in key, value, key, value order. The reply
     * is handled like the other methods: stored in strResponce, or null on failure.
     */
    public static String makeDataTwoKey(String methodName, String url, String key1, String val1, String key2, String val2)
    {
        try
        {
            SoapObject request = new SoapObject(NAMESPACE, methodName);

            PropertyInfo propInfo1 = new PropertyInfo();
            propInfo1.setType(R.string.class);
            // If key1 and key2 are equal, two elements with the same name are added. The request
            // does not merge or reject them.
            propInfo1.setName(key1);
            propInfo1.setValue(val1);
            request.addProperty(propInfo1);

            PropertyInfo propInfo2 = new PropertyInfo();
            propInfo2.setType(R.string.class);
            propInfo2.setName(key2);
            propInfo2.setValue(val2);
            request.addProperty(propInfo2);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transport = new HttpTransportSE(url, AppConstant.TimeOut);
            transport.debug = true;
            transport.call(UNI_SOAP_ACTION + methodName, envelope);
            SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();
            AppConstant.strResponce = resultSoap.toString();
        }
        catch(SocketTimeoutException se)
        {
            AppConstant.msgTimeOut=AppConstant.valueTimeOut;
            AppConstant.strResponce = null;
        }
        catch (Exception e)
        {
            AppConstant.strResponce = null;
        }
        return AppConstant.strResponce;
    }

    /**
     * Sends the PAN id as "ssn" together with the receipt number. The status is always the fixed
     * value "Received", so this method cannot report any other status. It clears
     * AppConstant.strResponce first, so a failed call returns null, not an earlier answer.
     */
    public static String updateStatus(String methodName, String url, String panId, String recieptNo)
    {
        AppConstant.strResponce = null;
        try
        {
            SoapObject request = new SoapObject(NAMESPACE, methodName);

            PropertyInfo propInfo1 = new PropertyInfo();
            propInfo1.setType(R.string.class);
            propInfo1.setName("ssn");
            propInfo1.setValue(panId);
            request.addProperty(propInfo1);

            PropertyInfo propInfo2 = new PropertyInfo();
            propInfo2.setType(R.string.class);
            propInfo2.setName("status");
            propInfo2.setValue("Received");
            request.addProperty(propInfo2);

            PropertyInfo propInfo3 = new PropertyInfo();
            propInfo3.setType(R.string.class);
            propInfo3.setName("recieptid");
            propInfo3.setValue(recieptNo);
            request.addProperty(propInfo3);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transport = new HttpTransportSE(url, AppConstant.TimeOut);
            transport.debug = true;
            transport.call(UNI_SOAP_ACTION + methodName, envelope);
            SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();
            AppConstant.strResponce = resultSoap.toString();
        }
        catch(SocketTimeoutException se)
        {
            AppConstant.msgTimeOut=AppConstant.valueTimeOut;
        }
        catch (Exception e)
        {
        }
        // Only a successful reply replaces the null set at the start. The empty catch above drops
        // any other error without logging it or raising the timeout flag.
        return AppConstant.strResponce;
    }

    /**
     * Sends the PAN id under the name "ssn" and the token under "tokenno". It returns the
     * primitive reply text, or null on failure, and raises the timeout flag on a socket timeout.
     */
    public static String sendFcmTokenId(String methodName, String url, String panId,String token)
    {
        try
        {
            SoapObject request = new SoapObject(NAMESPACE, methodName);

            PropertyInfo propInfo1 = new PropertyInfo();
            propInfo1.setType(R.string.class);
            propInfo1.setName("ssn");
            propInfo1.setValue(panId);
            request.addProperty(propInfo1);

            PropertyInfo propInfo2 = new PropertyInfo();
            propInfo2.setType(R.string.class);
            propInfo2.setName("tokenno");
            propInfo2.setValue(token);
            request.addProperty(propInfo2);




            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE transport = new HttpTransportSE(url, AppConstant.TimeOut);
            transport.debug = true;
            transport.call(UNI_SOAP_ACTION + methodName, envelope);
            SoapPrimitive resultSoap = (SoapPrimitive) envelope.getResponse();
            // The reply is stored in the shared field before the method returns it. A caller that
            // reads strResponce directly sees the same value.
            AppConstant.strResponce = resultSoap.toString();
        }
        catch(SocketTimeoutException se)
        {
            AppConstant.msgTimeOut=AppConstant.valueTimeOut;
            AppConstant.strResponce = null;
        }
        catch (Exception e)
        {
            AppConstant.strResponce = null;
        }
        // The returned value is the shared field, not a local. Another of these methods running at
        // the same time can change it between the assignment above and this return.
        return AppConstant.strResponce;
    }
}
