/*
 * Stand-in for the association server's database and its rules (see README): the vehicle register,
 * plans, messages and loading programs come from data.json; users, tokens, OTPs, linked vehicles,
 * orders and payments are made by the calls. It also stands in for the SMS gateway: an OTP "sent"
 * is printed on the console and kept in the outbox.
 */
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Store {
    static final long OTP_MINUTES = 5;

    /** The shape of data.json. */
    static class Data {
        List<Vehicle> Vehicles;
        List<Plan> Plans;
        List<Message> Messages;
        List<Program> LoadingPrograms;
    }

    static class Vehicle {
        int RegID;
        String VehicleNo;
        int VehicleTypeCode;
        String VehicleTypeName;
        String OwnerMobile;
        // Not in the data file: set when a user links the vehicle.
        transient String userName;
        transient LocalDateTime nextPayDate;
    }

    static class Plan {
        int PlanID;
        String PlanName;
        int Price;
        int ValidityInMonths;
        List<String> Descriptions;
    }

    static class Message {
        String SubjectText;
        String MessageText;
        int DaysAgo;
    }

    static class Program {
        String ProgramName;
        String LPName;
        String UPName;
        int ProgramQuantity;
        String LoadMaterialName;
        String TransporterName;
        int VehicleTypeCode;
        int DaysAgo;
    }

    static class User {
        String userName;
        String password;
        String email;
        String firstName;
        String lastName;
        String mobile;
    }

    static class Otp {
        String value;
        LocalDateTime expires;
    }

    static class Order {
        String checksum;
        String amount;
        boolean paid;
        String txnId;
    }

    static class Payment {
        int id;
        User user;
        Vehicle vehicle;
        LocalDateTime payDate;
        LocalDateTime nextPayDate;
        double amount;
        String status;
        String txnId;
    }

    final Data data;
    final Map<String, User> users = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Otp> passwordOtps = new HashMap<>();
    final Map<String, Otp> vehicleOtps = new HashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    final List<Payment> payments = new ArrayList<>();
    final Map<String, String> outbox = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    final String checksumKey = digits(16);
    Clock clock = Clock.systemDefaultZone();
    boolean payNextOrder;

    Store(String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        }
        for (int i = 0; i < data.Vehicles.size(); i++) {
            data.Vehicles.get(i).RegID = i + 1;
        }
    }

    LocalDateTime now() {
        return LocalDateTime.now(clock).truncatedTo(ChronoUnit.SECONDS);
    }

    String digits(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(random.nextInt(10));
        }
        return text.toString();
    }

    /** The SMS gateway: prints the OTP for the user to type and keeps it as the last SMS to that mobile. */
    Otp sendOtp(String mobile) {
        Otp otp = new Otp();
        otp.value = digits(6);
        otp.expires = now().plusMinutes(OTP_MINUTES);
        outbox.put(mobile, otp.value);
        System.out.println("SMS to " + mobile + ": " + otp.value);
        return otp;
    }

    /** 0 when the OTP matches and is in time, else the status code of the failure. */
    int checkOtp(Otp otp, String value, int wrongCode) {
        if (otp == null || !otp.value.equals(value)) {
            return wrongCode;
        }
        return now().isAfter(otp.expires) ? 408 : 0;
    }

    User userByToken(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        String userName = tokens.get(authorization.substring("Bearer ".length()));
        return userName == null ? null : users.get(userName);
    }

    Vehicle vehicleByNo(String vehicleNo) {
        String wanted = vehicleNo == null ? "" : vehicleNo.replace(" ", "").toUpperCase();
        for (Vehicle vehicle : data.Vehicles) {
            if (vehicle.VehicleNo.equals(wanted)) {
                return vehicle;
            }
        }
        return null;
    }

    Vehicle userVehicle(String userName, Integer regId) {
        for (Vehicle vehicle : data.Vehicles) {
            if (regId != null && vehicle.RegID == regId && userName != null && userName.equals(vehicle.userName)) {
                return vehicle;
            }
        }
        return null;
    }

    List<Vehicle> userVehicles(String userName) {
        List<Vehicle> list = new ArrayList<>();
        for (Vehicle vehicle : data.Vehicles) {
            if (userName != null && userName.equals(vehicle.userName)) {
                list.add(vehicle);
            }
        }
        return list;
    }

    boolean isValid(Vehicle vehicle) {
        return vehicle.nextPayDate.isAfter(now());
    }

    /** The vehicle's place among the register's vehicles of its type, in order of registration. */
    int serialNo(Vehicle vehicle) {
        int place = 0;
        for (Vehicle other : data.Vehicles) {
            if (other.VehicleTypeCode == vehicle.VehicleTypeCode && other.RegID <= vehicle.RegID) {
                place++;
            }
        }
        return place;
    }

    Plan plan(Integer planId) {
        for (Plan plan : data.Plans) {
            if (planId != null && plan.PlanID == planId) {
                return plan;
            }
        }
        return null;
    }

    LocalDateTime daysAgo(int days) {
        return now().minusDays(days);
    }

    boolean isToday(LocalDateTime time) {
        return time.toLocalDate().equals(now().toLocalDate());
    }

    /** Links the vehicle to the user; a vehicle new to the user is due from this moment. */
    void link(Vehicle vehicle, User user) {
        if (!user.userName.equals(vehicle.userName)) {
            vehicle.userName = user.userName;
            vehicle.nextPayDate = now();
        }
    }

    /** Records a payment; a successful one extends the vehicle's paid time by the plan's months. */
    Payment pay(User user, Vehicle vehicle, Plan plan, double amount, String status, String txnId) {
        Payment payment = new Payment();
        payment.id = payments.size() + 1;
        payment.user = user;
        payment.vehicle = vehicle;
        payment.payDate = now();
        payment.amount = amount;
        payment.status = status;
        payment.txnId = txnId;
        payments.add(payment);
        if ("SUCCESS".equals(status)) {
            LocalDateTime from = vehicle.nextPayDate.isAfter(payment.payDate) ? vehicle.nextPayDate : payment.payDate;
            vehicle.nextPayDate = from.plusMonths(plan.ValidityInMonths);
        }
        payment.nextPayDate = vehicle.nextPayDate;
        return payment;
    }
}
