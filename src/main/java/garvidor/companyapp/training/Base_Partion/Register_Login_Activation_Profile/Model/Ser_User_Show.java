/*
 * Reply holding the upload limit and the nested Data of profile fields. Neither class sets a field
 * itself, so every value comes from whatever fills the reply. An int field left unset reads 0 and
 * a String field reads null.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

/** The user's profile and the largest avatar the server takes, in bytes. */
public class Ser_User_Show {
    private int max_upload_size;
    private Data data;

    public int getMax_upload_size() {
        return max_upload_size;
    }

    public Data getData() {
        return data;
    }

    /**
     * Profile fields as the server sends them. An absent city_id or province_id reads 0, the same
     * as an id of 0.
     */
    public static class Data {
        private int gender;
        private String name;
        private String family;
        private String tel;
        private String email;
        private String birthdate;
        private String reagentCode;
        private int wallet;
        private int city_id;
        private int province_id;
        private String avatar;

        public int getGender() {
            return gender;
        }

        public String getName() {
            return name;
        }

        public String getFamily() {
            return family;
        }

        public String getTel() {
            return tel;
        }

        public String getEmail() {
            return email;
        }

        public String getBirthdate() {
            return birthdate;
        }

        public String getReagentCode() {
            return reagentCode;
        }

        public int getWallet() {
            return wallet;
        }

        public int getCity_id() {
            return city_id;
        }

        public int getProvince_id() {
            return province_id;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
