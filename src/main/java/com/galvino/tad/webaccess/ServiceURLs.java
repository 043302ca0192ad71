/*
 * Builds the request URL and reports the request kind for each ServiceMethods value; VolleyHelper
 * calls both methods before it queues a request. getRequestedURL switches on the method, picks one
 * of the static base URLs and appends query parameters read from the params map. getRequestType
 * reports AppConstants.GET for six methods and 0 for every other one. The station base URLs are
 * public and non-final, so any code that reassigns one changes every URL built from it afterwards.
 * The class keeps no other state, and its two methods can be called in any order.
 */
package com.galvino.tad.webaccess;

import java.util.Map;

/**
 * Holds only static members and is used through the class name, never through an instance.
 */
public class ServiceURLs {

    // Base URLs for data fetching
    public static String secunderabad_base_url =  "http://203.0.113.10:8085/tad/getdata.jsp?action=getdata";
    /**
     * Unlike most station URLs this one uses action=gettad, and its case in getRequestedURL is the
     * only station case that also sends a t value taken from current_time.
     */
    public static  String hyderabad_base_url =  "http://203.0.113.10:8085/tadsc/getDataHyb.jsp?action=gettad";
    /**
     * Served on a different port from the other station URLs, and it shares the gettad action with
     * the Hyderabad URL; its case sends only l and s.
     */
    public static String kachiguda_base_url =  "http://203.0.113.10:8084/tadsc/getDataKcg.jsp?action=gettad";
    /**
     * Though grouped with the base URLs, its case builds the same suffix, with an empty t, as the
     * station URLs below.
     */
    public static String rajamundry_base_url =   "http://203.0.113.10:8085/tad/getDataRjy.jsp?action=getdata";
    public static String anakapali_base_url =   "http://203.0.113.10:8085/tad/getDataAkp.jsp?action=getdata";
    public static String bhimaavaram_url =  "http://203.0.113.10:8085/tad/getDataBvrt.jsp?action=getdata";
    public static String bhonigir_url = "http://203.0.113.10:8085/tad/getDataBg.jsp?action=getdata";
    public static String chittaput_url =  "http://203.0.113.10:8085/tad/getDataCt.jsp?action=getdata";
    public static String chuddapah_url =  "http://203.0.113.10:8085/tad/getDataHx.jsp?action=getdata";
    public static String gunthakal_url = "http://203.0.113.10:8085/tad/getDataGtl.jsp?action=getdata";
    public static String guntur_url =  "http://203.0.113.10:8085/tad/getDataGnt.jsp?action=getdata";
    public static String Khammam_url =  "http://203.0.113.10:8085/tad/getDataKmt.jsp?action=getdata";
    public static String Mancherial_url = "http://203.0.113.10:8085/tad/getDataMci.jsp?action=getdata";
    public static String Nanded_url = "http://203.0.113.10:8085/tad/getDataNed.jsp?action=getdata";
    public static String Nellore_url = "http://203.0.113.10:8085/tad/getDataNlr.jsp?action=getdata";
    public static String Ongole_url = "http://203.0.113.10:8085/tad/getDataOgl.jsp?action=getdata";
    public static String sedam_url = "http://203.0.113.10:8085/tad/getDatasem.jsp?action=getdata";
    public static String sirpurmaga_url = "http://203.0.113.10:8085/tad/getDataSkzr.jsp?action=getdata";
    public static String Tadepalligudem_url = "http://203.0.113.10:8085/tad/getDataTdd.jsp?action=getdata";
    public static String tandur_url = "http://203.0.113.10:8085/tad/getDataTdu.jsp?action=getdata";
    public static String tenali_url = "http://203.0.113.10:8085/tad/getDataTel.jsp?action=getdata";
    public static String tirupathi_url = "http://203.0.113.10:8085/tad/getDataTpty.jsp?action=getdata";
    public static String vijayawada_url = "http://203.0.113.10:8085/tad/getDataBza.jsp?action=getdata";
    public static String vikaraabad_url = "http://203.0.113.10:8085/tad/getDataVkb.jsp?action=getdata";
    public static String ramagundam_url = "http://203.0.113.10:8085/tad/getDataRdm.jsp?action=getdata";
    public static String warangal_base_url = "http://203.0.113.10:8085/tad/getDataWl.jsp?action=getdata"; // Warangal  url
    public static String kazipet_base_url = "http://203.0.113.10:8085/tad/getDataKzj.jsp?action=getdata"; // Kazipet url
    /**
     * Private like the route URLs, so only this class can change it; getRequestedURL returns it
     * unchanged and adds no query parameters.
     */
    private static String mmts_live_url = "http://203.0.113.20:8081/MMTSLiveeng.html";

    // Route Methods
    private static String route_distance_base_url =  	"http://maps.googleapis.com/maps/api/directions/json?origin=";
    /**
     * Both route bases end in origin=, so the suffix built for them must begin with the origin
     * coordinates; this one serves ROUTE_MAP_METHOD and the one above serves GET_ROUTE_DISTANCE.
     */
    private static String routemap_base_url =  "http://maps.google.com/maps/api/directions/json?origin=";

    /**
     * @method getRequestedURL
     * get request url based on request method
     *  to fetch from page api based upon the request parameters
     * */
    public static String getRequestedURL(ServiceMethods wsMethod, Map<String, String> params)
    {
        // Stays null when the switch reaches default, so a method without its own case yields a
        // null URL that the caller must be ready for.
        String finalUrl = null;
        // Stays empty when params is null, so each station case then returns its bare base URL
        // with no l, s or t parameters.
        String remainingUrl = "";

        // Switching on a null wsMethod throws NullPointerException before any case runs, so
        // callers must always pass a method.
        switch (wsMethod) {
            // Secunderabad
            case SECUNDERABAD_METHOD:
                // A null map skips every query parameter, but a map lacking a key still enters
                // this branch; Map.get then gives null and string concatenation writes the text
                // null, so language en with no status gives &l=en&s=null.
                if(params!=null)
                {
                    String lang=params.get("language");

                    String status =params.get("status");

                    // Only l and s are sent here, with no t parameter, the same as the Kachiguda
                    // case.
                    remainingUrl = "&l=" + lang + "&s=" + status;
                }
                finalUrl = secunderabad_base_url+remainingUrl;
                break;

            // Hyderabad
            case HYDERABAD_METHOD:
                if(params!=null)
                {
                    String currDate = params.get("current_time");
                    String lang=params.get("language");
                    String status =params.get("status");
                    // Example: language en, status 1 and current_time T give &l=en&s=1&t=T
                    // appended to the Hyderabad base URL.
                    remainingUrl = "&l="+lang +"&s="+status +"&t=" + currDate;
                }
                finalUrl = hyderabad_base_url+remainingUrl;
                break;

            // Kachiguda
            case KACHIGUDA_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");

                    String status =params.get("status");

                    remainingUrl = "&l=" + lang + "&s=" + status;
                }
                finalUrl = kachiguda_base_url+remainingUrl;
                break;

            case ANAKAPALLI_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");

                    String status =params.get("status");

                    // From this case on, each station case appends t with an empty value, so
                    // language en and status 1 give &l=en&s=1&t= after the base URL.
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = anakapali_base_url+remainingUrl;
                break;

            case BHIMAVARAM_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                // The field name differs in spelling from the case label; the pairing of label and
                // field is made only by this line, so renaming either must keep them matched.
                finalUrl = bhimaavaram_url +remainingUrl;
                break;

            case BHONGIR_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = bhonigir_url +remainingUrl;
                break;

            case CHITTAPUR_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = chittaput_url +remainingUrl;
                break;
            case CUDDAPAH_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                // Each case pairs one enum label with one URL field; a label and field whose
                // spellings do not match, as here, are still linked only by this assignment.
                finalUrl = chuddapah_url +remainingUrl;
                break;
            case GUNTAKAL_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = gunthakal_url +remainingUrl;
                break;
            case GUNTUR_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = guntur_url +remainingUrl;
                break;
            case KHAMMAM_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = Khammam_url +remainingUrl;
                break;

            case MANCHERIAL_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = Mancherial_url +remainingUrl;
                break;
            case NANADED_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = Nanded_url +remainingUrl;
                break;
            case NELLORE_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = Nellore_url +remainingUrl;
                break;
            case ONGOLE_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = Ongole_url +remainingUrl;
                break;
            case RAJAMUNDARY_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                // Its suffix matches the empty-t pattern of the cases around it even though its
                // base field sits with the other base URLs at the top.
                finalUrl = rajamundry_base_url+remainingUrl;
                break;
            case SEDAM_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = sedam_url +remainingUrl;
                break;
            case SIRPUR_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = sirpurmaga_url +remainingUrl;
                break;

            case TADEPALLI_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = Tadepalligudem_url +remainingUrl;
                break;
            case TANDUR_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = tandur_url +remainingUrl;
                break;
            case TENALI_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = tenali_url +remainingUrl;
                break;
            case TIRUPATHI_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = tirupathi_url +remainingUrl;
                break;
            case VIJAYAWADA_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = vijayawada_url +remainingUrl;
                break;
            case VIKARABAD_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = vikaraabad_url +remainingUrl;
                break;

            case RAMAGUNDAM_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = ramagundam_url +remainingUrl;
                break;

            // Warangal
            case WARANGAL_METHOD:
                // Same suffix rule as the other empty-t station cases; only the base URL field
                // differs.
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = warangal_base_url +remainingUrl;
                break;

            // Kazipet
            case KHAZIPET_METHOD:
                if(params!=null)
                {
                    String lang=params.get("language");
                    String status =params.get("status");
                    remainingUrl = "&l="+lang +"&s="+status +"&t=";
                }
                finalUrl = kazipet_base_url +remainingUrl;
                break;

            // MMTS Live Feed
            case MMTS_LIVE_FEED:
                // The params map is never read here, so any parameters passed with this method are
                // ignored.
                finalUrl = mmts_live_url;
                break;

            // Route Map Request
            case GET_ROUTE_DISTANCE:

                // Unlike the station cases, params is dereferenced without a null check, so a null
                // map throws NullPointerException here; callers must supply all four coordinate
                // keys, since a missing one is written as null.
                String cur_lat = params.get("cur_lat");
                String cur_long = params.get("cur_long");
                String dest_lat = params.get("dest_lat");
                String dest_long = params.get("dest_long");

                // Example: cur 17.4,78.5 and dest 17.5,78.6 give
                // origin=17.4,78.5&destination=17.5,78.6&sensor=false once joined to the base URL.
                remainingUrl = cur_lat+","+cur_long+"&destination="+dest_lat+","+dest_long+"&sensor=false";
                finalUrl = route_distance_base_url+remainingUrl;

                break;

            // Route Map View
            case ROUTE_MAP_METHOD:

                // New local names are needed because every case label shares one switch scope and
                // cur_lat and the others are already declared in the case above.
                String cur_loc_lat = params.get("cur_lat");
                String cur_loc_long = params.get("cur_long");
                String dest_loc_lat = params.get("dest_lat");
                String dest_loc_long = params.get("dest_long");

                // Same origin and destination layout as the distance request, but with sensor=true
                // and walking mode added after the destination.
                String remainUrl = cur_loc_lat+","+cur_loc_long+"&destination="+dest_loc_lat+","+dest_loc_long+"&sensor=true&mode=walking";
                finalUrl = routemap_base_url +remainUrl;

                break;

            // Any method without its own case, including a null params case, leaves finalUrl null.
            default:
                break;
        }

        return finalUrl;
    }

    /**
     * @method getRequestType
     * method which says what type of request we have 1 - GET 2 - POST
     * */
    public static int getRequestType(ServiceMethods method){

        // Zero is the result for a null method and for any method not listed below, which includes
        // every station except Secunderabad, Hyderabad and Kachiguda.
        int requestType = 0;
        // The check is needed because switching on a null enum value throws NullPointerException.
        if (method != null) {
            switch (method){
                case SECUNDERABAD_METHOD:
                case HYDERABAD_METHOD:
                case KACHIGUDA_METHOD:
                case MMTS_LIVE_FEED:
                case GET_ROUTE_DISTANCE:
                case ROUTE_MAP_METHOD:
                    // Only these six methods report GET.
                    requestType = AppConstants.GET;
                    break;
            }
        }
        // No case here ever sets AppConstants.POST, so the value is either GET or 0.
        return requestType;
    }
}
