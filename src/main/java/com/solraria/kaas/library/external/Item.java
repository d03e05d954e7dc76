package com.solraria.kaas.library.external;

/**
 * Enumeration of all available Items
 */
@SuppressWarnings("unused")
public enum Item {
    /**
     * OBD monitor status
     */
    ITEM_OBDMONITORSTATUS(0x10, 0x10L),
    /**
     * MIL (L) indicator
     */
    ITEM_MILINDICATOR(0x20, 0x20L),
    /**
     * Freezed DTC
     */
    ITEM_FREEZEDTC(0x30, 0x30L),
    /**
     * Fuel system status
     */
    ITEM_FUELSYSTEMSTATUS(0x40, 0x40L),
    /**
     * Calculated load
     */
    ITEM_CALCULATEDLOAD(0x50, 0x50L),
    /**
     * Coolant temperature
     */
    ITEM_COOLANTTEMPERATURE(0x60, 0x60L),
    /**
     * Short term fuel trim %(BANK1)
     */
    ITEM_SHORTTERMFULETRIMBANK1(0x70, 0x70L),
    /**
     * Short term fuel trim %(BANK3)
     */
    ITEM_SHORTTERMFULETRIMBANK3(0x80, 0x80L),
    /**
     * Long term fuel trim %(BANK1)
     */
    ITEM_LONGTERMFULETRIMBANK1(0x90, 0x90L),
    /**
     * Long term fuel trim %(BANK3)
     */
    ITEM_LONGTERMFULETRIMBANK3(0xa0, 0xa0L),
    /**
     * Short term fuel trim %(BANK2)
     */
    ITEM_SHORTTERMFULETRIMBANK2(0xb0, 0xb0L),
    /**
     * Short term fuel trim %(BANK4)
     */
    ITEM_SHORTTERMFULETRIMBANK4(0xc0, 0xc0L),
    /**
     * Long term fuel trim %(BANK2)
     */
    ITEM_LONGTERMFULETRIMBANK2(0xd0, 0xd0L),
    /**
     * Long term fuel trim %(BANK4)
     */
    ITEM_LONGTERMFULETRIMBANK4(0xe0, 0xe0L),
    /**
     * Fuel rail pressure
     */
    ITEM_FUELRAILPRESSURE(0xf0, 0xf0L),
    /**
     * Intake manifold absolute pressure
     */
    ITEM_INTAKEMANIFOLDABSOLUTEPRESSURE(0x100, 0x100L),
    /**
     * Engine speed
     */
    ITEM_ENGINESPEED(0x110, 0x110L),
    /**
     * Vehicle speed
     */
    ITEM_VEHICLESPEED(0x120, 0x120L),
    /**
     * Ignition timing advance
     */
    ITEM_IGNITIONTIMING(0x130, 0x130L),
    /**
     * Intake air temperature
     */
    ITEM_INTAKEAIRTEMPERATURE(0x140, 0x140L),
    /**
     * Mass air flow
     */
    ITEM_MASSAIRFLOW(0x150, 0x150L),
    /**
     * Absolute throttle position
     */
    ITEM_ABSOLUTETHROTTLEPOSITION(0x160, 0x160L),
    /**
     * Commanded secondary air status
     */
    ITEM_COMMANDEDSECONDARYAIRSTATUS(0x170, 0x170L),
    /**
     * Location of Oxygen sensors
     */
    ITEM_LOCATIONOFOXYGENSENSORS(0x180, 0x180L),
    /**
     * OBD standard
     */
    ITEM_OBDSTANDARD(0x190, 0x190L),
    /**
     * Auxiliary input status
     */
    ITEM_AUXILIARYINPUTSTATUS(0x1a0, 0x1a0L),
    /**
     * Power take-off status
     */
    ITEM_POWER_TAKEOFFSTATUS(0x1b0, 0x1b0L),
    /**
     * Time since engine start
     */
    ITEM_TIMESINCEENGINESTART(0x1c0, 0x1c0L),
    /**
     * Distance with mil active
     */
    ITEM_DISTANCEWITHMILACTIVE(0x1d0, 0x1d0L),
    /**
     * Commanded EGR
     */
    ITEM_COMMANDEDEGR(0x1e0, 0x1e0L),
    /**
     * EGR Error
     */
    ITEM_EGRERROR(0x1f0, 0x1f0L),
    /**
     * Commanded evaporative purge
     */
    ITEM_COMMANDEDEVAPORATIVEPURGE(0x200, 0x200L),
    /**
     * Fuel level
     */
    ITEM_FUELLEVEL(0x210, 0x210L),
    /**
     * Gas level
     */
    ITEM_GAS_LEVEL(0x6b0, 0x6b0L),
    /**
     * Warmups since DTC clear
     */
    ITEM_WARMUPSSINCEDTCCLEAR(0x220, 0x220L),
    /**
     * Distance since DTC clear
     */
    ITEM_DISTANCESINCEDTCCLEAR(0x230, 0x230L),
    /**
     * Evap system vapour pressure
     */
    ITEM_EVAPSYSTEMVAPOURPRESSURE(0x240, 0x240L),
    /**
     * Barometric pressure
     */
    ITEM_BAROMETRICPRESSURE(0x250, 0x250L),
    /**
     * Catalyst temperature for sensor1 in bank 1
     */
    ITEM_CATALYSTTEMPRATUREB1S1(0x260, 0x260L),
    /**
     * Catalyst temperature for sensor1 in bank 2
     */
    ITEM_CATALYSTTEMPRATUREB2S1(0x270, 0x270L),
    /**
     * Catalyst temperature for sensor2 in bank 1
     */
    ITEM_CATALYSTTEMPRATUREB1S2(0x280, 0x280L),
    /**
     * Catalyst temperature for sensor2 in bank 2
     */
    ITEM_CATALYSTTEMPRATUREB2S2(0x290, 0x290L),
    /**
     * Monitor status current drive cycle
     */
    ITEM_MONITORSTATUSDRIVECYCLE(0x2a0, 0x2a0L),
    /**
     * Control module voltage
     */
    ITEM_CONTROLMODULEVOLTAGE(0x2b0, 0x2b0L),
    /**
     * Absolute load value
     */
    ITEM_ABSOLUTELOAD(0x2c0, 0x2c0L),
    /**
     * Commanded equivalence ratio
     */
    ITEM_COMMANDEDEQUIVALENCERATION(0x2d0, 0x2d0L),
    /**
     * Relative throttle position
     */
    ITEM_RELATIVETHROTTLEPOSITION(0x2e0, 0x2e0L),
    /**
     * Ambiant air temperature
     */
    ITEM_ABIANTAIRTEMPERATURE(0x2f0, 0x2f0L),
    /**
     * Absolute throttle position B
     */
    ITEM_ABSOLUTETHROTTLEPOSITIONB(0x300, 0x300L),
    /**
     * Absolute throttle position C
     */
    ITEM_ABSOLUTETHROTTLEPOSITIONC(0x310, 0x310L),
    /**
     * Accelerator pedal position D
     */
    ITEM_ACCELERATORPEDALPOSITIOND(0x320, 0x320L),
    /**
     * Accelerator pedal position E
     */
    ITEM_ACCELERATORPEDALPOSITIONE(0x330, 0x330L),
    /**
     * Accelerator pedal position F
     */
    ITEM_ACCELERATORPEDALPOSITIONF(0x340, 0x340L),
    /**
     * Commanded throttle actuator control
     */
    ITEM_COMMANDEDTHROTTLEACTUATORCONTROL(0x350, 0x350L),
    /**
     * Run time engine with MIL activated
     */
    ITEM_ENGINERUNTIMEWHILEMILISACTIVATED(0x360, 0x360L),
    /**
     * Run time since DTCs cleared
     */
    ITEM_ENGINERUNTIMESINCEDTCSCLEARED(0x370, 0x370L),
    /**
     * Fuel type
     */
    ITEM_FUELTYPE(0x380, 0x380L),
    /**
     * Alchoal fuel percentage
     */
    ITEM_ALCOHOLFUELPERCENTAGE(0x390, 0x390L),
    /**
     * Absolute evap system vapour pressure
     */
    ITEM_ABSOLUTEEVAPSYSTEMVAPOURPRESSURE(0x3a0, 0x3a0L),
    /**
     * Fuel rail pressure absolute
     */
    ITEM_FUELRAILABSOLUTEPRESSURE(0x3b0, 0x3b0L),
    /**
     * Relative accelerator pedal position
     */
    ITEM_RELATIVEACCELERATORPEDALPOSITION(0x3c0, 0x3c0L),
    /**
     * VIN
     */
    ITEM_VIN(0x500, 0x500L),
    /**
     * Calib ID
     */
    ITEM_CALIBID(0x510, 0x510L),
    /**
     * CVN
     */
    ITEM_CVN(0x520, 0x520L),
    /**
     * IPT
     */
    ITEM_IPT(0x530, 0x530L),
    /**
     * ECU name
     */
    ITEM_ECUNAME(0x540, 0x540L),
    /**
     * Ignition indicator
     */
    ITEM_IGNITIONSTATUS(0x60a, 0x60aL),
    /**
     * Odometer
     */
    ITEM_ODOMETER(0x610, 0x610L),
    /**
     * State of charge
     */
    ITEM_STATEOFCHARGE(0x620, 0x620L),
    /**
     * Battery capacity
     */
    ITEM_BATTERYCAPACITY(0x630, 0x630L),
    /**
     * Battery voltage
     */
    ITEM_BATTERYVOLTAGE(0x640, 0x640L),
    /**
     * Doors close status
     */
    ITEM_DOORS_CLOSE_STATUS(0x650, 0x650l),
    /**
     * Acceleration
     */
    ITEM_ACCELERATION(0x660, 0x660l),
    /**
     * Rotation speed
     */
    ITEM_ROTATION_SPEED(0x670, 0x670l),
    /**
     * Transmission
     */
    ITEM_TRANSMISSION(0x680, 0x680l),
    /**
     * Doors lock status
     */
    ITEM_DOORS_LOCK_STATUS(0x690, 0x690L),
    /**
     * Windows close status
     */
    ITEM_WINDOWS_CLOSE_STATUS(0x6a0, 0x6a0l),
    /**
     * GNSS position
     */
    ITEM_GNSS_POSITION(0x800, 0x800L),
    /**
     * Altitude
     */
    ITEM_ALTITUDE(0x810, 0x810L),
    /**
     * Number of satellites
     */
    ITEM_NUMBER_OF_SATELLITES(0x820, 0x820L),
    /**
     * Horizontal dilution of precision
     */
    ITEM_HDOP(0x830, 0x830L),
    /**
     * Vertical dilution of precision
     */
    ITEM_VDOP(0x840, 0x840L),
    /**
     * Position dilution of precision
     */
    ITEM_PDOP(0x850, 0x850L),
    /**
     * Fix quality
     */
    ITEM_FIX_QUALITY(0x860, 0x860L),
    /**
     * Intake map CHE
     */
    ITEM_INTAKEMAP(0x1000, 0x1000L),
    /**
     * Engine fuel rate CHE
     */
    ITEM_ENGINEFUELRATE(0x1010, 0x1010L),
    /**
     * ServiceIndicator CHE
     */
    ITEM_SERVICEINDICATOR(0x1020, 0x1020L),
    /**
     * Check indicator CHE
     */
    ITEM_CHECKINDICATOR(0x1030, 0x1030L),
    /**
     * Oil level CHE
     */
    ITEM_OILLEVEL(0x1040, 0x1040L),
    /**
     * Brakes front remaining life CHE
     */
    ITEM_BRAKESFRONT_REMAININGLIFE(0x1050, 0x1050L),
    /**
     * Brakes rear remaining life CHE
     */
    ITEM_BRAKESREAR_REMAININGLIFE(0x1060, 0x1060L),
    /**
     * Brake fluid CHE
     */
    ITEM_BRAKEFLUID(0x1070, 0x1070L),
    /**
     * Time from last service CHE
     */
    ITEM_TIMEFROMLASTSERVICE(0x1080, 0x1080L),
    /**
     * Distance from last service CHE
     */
    ITEM_DISTANCEFROMLASTSERVICE(0x1090, 0x1090L),
    /**
     * Time till next service CHE
     */
    ITEM_TIMETONEXTSERVICE(0x10a0, 0x10a0L),
    /**
     * Distance till next service CHE
     */
    ITEM_DISTANCETONEXTSERVICE(0x10b0, 0x10b0L),
    /**
     * Urea status CHE
     */
    ITEM_UREASTATUS(0x10c0, 0x10c0L),
    /**
     * Urea range CHE
     */
    ITEM_UREARANGE(0x10d0, 0x10d0L),
    /**
     * Theoretical service interval CHE
     */
    ITEM_THEORETICALSERVICEINTERVAL(0x10e0, 0x10e0L),
    /**
     * Engine oil remaining life
     */
    ITEM_ENGINEOIL_REMAININGLIFE(0x10f0, 0x10f0L),
    /**
     * Particle filter state remaining life
     */
    ITEM_PARTICLEFILTERSTATE_REMAININGLIFE(0x1100, 0x1100L),
    /**
     * Diesel additive remaining life
     */
    ITEM_DIESELADDITIVE_REMAININGLIFE(0x1110, 0x1110L),
    /**
     * Sparkplugs remaining life
     */
    ITEM_SPARKPLUGS_REMAININGLIFE(0x1120, 0x1120L),
    /**
     * Coolant remaining life
     */
    ITEM_COOLANT_REMAININGLIFE(0x1130, 0x1130L),
    /**
     * Microfilter remaining life
     */
    ITEM_MICROFILTER_REMAININGLIFE(0x1140, 0x1140L),
    /**
     * Brake fluid remaining life
     */
    ITEM_BRAKEFLUID_REMAININGLIFE(0x1150, 0x1150L),
    /**
     * Vehicle check remaining life
     */
    ITEM_VEHICLECHECK_REMAINING(0x1160, 0x1160L),
    /**
     * Next vehicle inspection service
     */
    ITEM_VEHICLEINSPECTIONSERVICEDUEDATE(0x1170, 0x1170L),
    /**
     * Next exhault inspection service
     */
    ITEM_EXHAUSTINSPECTIONSERVICEDUEDATE(0x1180, 0x1180L),
    /**
     * Washer fluid level
     */
    ITEM_WASHERFLUIDLEVEL(0x11a0, 0x1190L),
    /**
     * Airbag deployed
     */
    ITEM_AIRBAGDEPLOYED(0x11b0, 0x11a0L),
    /**
     * Seat pretensioner deployed
     */
    ITEM_SEATPRETENSIONERDEPLOYED(0x11c0, 0x11b0L),
    /**
     * Seat occupancy
     */
    ITEM_SEATOCCUPANCY(0x11d0, 0x11c0L),
    /**
     * Headlight status
     */
    ITEM_HEADLIGHTSTATUS(0x11e0, 0x11d0L),
    /**
     * Airbag warning lamp
     */
    ITEM_AIRBAGWARNINGLAMP(0x11f0, 0x11e0L),
    /**
     * Abs warning lamp
     */
    ITEM_ABSWARNINGLAMP(0x1200, 0x11f0L),
    /**
     * Traction control warning lamp
     */
    ITEM_TRACTIONCONTROLWARNINGLAMP(0x1210, 0x1200L),
    /**
     * Esp warning lamp
     */
    ITEM_ESPWARNINGLAMP(0x1220, 0x1210L),
    /**
     * Power steering warning lamp
     */
    ITEM_POWERSTEERINGWARNINGLAMP(0x1230, 0x1220L),
    /**
     * DPF warning lamp
     */
    ITEM_DPFWARNINGLAMP(0x1240, 0x1230L),
    /**
     * Tyre pressure warning lamp
     */
    ITEM_TYREPRESSUREWARNINGLAMP(0x1250, 0x1240L),
    /**
     * Oil pressure warning lamp
     */
    ITEM_OILPRESSUREWARNINGLAMP(0x1260, 0x1250L),
    /**
     * Low coolant warning lamp
     */
    ITEM_LOWCOOLANTWARNINGLAMP(0x1270, 0x1260L),
    /**
     * Water in fuel warning lamp
     */
    ITEM_WATERINFUELWARNINGLAMP(0x1280, 0x1270L),
    /**
     * Distance since last battery change
     */
    ITEM_DISTANCESINCELASTBATTERYCHANGE(0x1290, 0x1280L),
    /**
     * Alternator current
     */
    ITEM_ALTERNATORCURRENT(0x12a0, 0x12a0L),
    /**
     * Alternator load current
     */
    ITEM_ALTERNATORLOAD(0x12b0, 0x12b0L),
    /**
     * Vehicle battery current
     */
    ITEM_VEHICLEBATTERYCURRENT(0x12c0, 0x12c0L),
    /**
     * DPF differential pressure
     */
    ITEM_DPFDIFFERENTIALPRESSURE(0x12d0, 0x12d0L),
    /**
     * Number of successful DPF regenerations
     */
    ITEM_NUMBEROFSUCCESSFULDPFREGENERATIONS(0x12e0, 0x12e0L),
    /**
     * Number of demanded DPF regenerations
     */
    ITEM_NUMBEROFDEMANDEDDPFREGENERATIONS(0x12f0, 0x12f0L),
    /**
     * Number of partial particule filter(DPF) regenerations
     */
    ITEM_NUMBEROFPARTIALDPFREGENERATIONS(0x1300, 0x1300L),
    /**
     * Measured soot mass in particule filter(DPF)
     */
    ITEM_MEASUREDSOOTMASSINPARTICULATEFILTER_DPF(0x1310, 0x1310L),
    /**
     * Steering angle
     */
    ITEM_STEERINGANGLE(0x1320, 0x1320L),
    /**
     * Tyre pressure
     */
    ITEM_TYREPRESSURE(0x132f, 0x132fL),
    /**
     * Tyre pressure front left
     */
    ITEM_TYREPRESSUREFRONTLEFT(0x1330, 0x1330L),
    /**
     * Tyre pressure front right
     */
    ITEM_TYREPRESSUREFRONTRIGHT(0x1340, 0x1340L),
    /**
     * Tyre pressure rear left
     */
    ITEM_TYREPRESSUREREARLEFT(0x1350, 0x1350L),
    /**
     * Tyre pressure rear right
     */
    ITEM_TYREPRESSUREREARRIGHT(0x1360, 0x1360L),
    /**
     * Tyre pressure sensors remaining battery life
     */
    ITEM_TYREPRESSUREFRONTLEFTREMAININGBATTERYLIFE(0x1370, 0x1370L),
    /**
     * The front right, rear left and rear right battery life entries continue the step of 0x10
     * after the front left one. Their ids must stay distinct from every other value, because
     * valueOf returns the first match.
     */
    ITEM_TYREPRESSUREFRONTRIGHTREMAININGBATTERYLIFE(0x1380, 0x1380L),
    ITEM_TYREPRESSUREREARLEFTREMAININGBATTERYLIFE(0x1390, 0x1390L),
    ITEM_TYREPRESSUREREARRIGHTREMAININGBATTERYLIFE(0x13a0, 0x13a0L),
    /**
     * Tyre temperature front left
     */
    ITEM_TYRETEMPERATUREFRONTLEFT(0x13b0, 0x13b0L),
    /**
     * Tyre temperature front right
     */
    ITEM_TYRETEMPERATUREFRONTRIGHT(0x13c0, 0x13c0L),
    /**
     * Tyre temperature rear left
     */
    ITEM_TYRETEMPERATUREREARLEFT(0x13d0, 0x13d0L),
    /**
     * Tyre temperature rear right
     */
    ITEM_TYRETEMPERATUREREARRIGHT(0x13e0, 0x13e0L),
    /**
     * Coolant level
     */
    ITEM_COOLANTLEVEL(0x13f0, 0x13f0L),
    /**
     * Distance since last dpf regeneration
     */
    ITEM_DISTANCESINCELASTDPFREGENERATION(0x1400, 0x1400L),
    /**
     * Distance to next dpf regeneration
     */
    ITEM_DISTANCETONEXTDPFREGENERATION(0x1410, 0x1410L),
    /**
     * Brake fluid due date for change
     */
    ITEM_BRAKEFLUID_DUEDATEFORCHANGE(0x1420, 0x1420L),
    /**
     * Calculated soot mass in particule filter(DPF)
     */
    ITEM_CALCULATEDSOOTMASSINPARTICULATEFILTER_DPF(0x1430, 0x1430L),
    /**
     * Oilash volume in particulate filter (DPF)
     */
    ITEM_OILASHVOLUMEINPARTICULATEFILTER_DPF(0x1440, 0x1440L),
    /**
     * Fuel consumpntion since last particulate filter (DPF) regeneration
     */
    ITEM_FUELCONSUMPTIONSINCELASTPARTICULATEFILTER_DPF_REGENERATION(0x1450, 0x1450L),
    /**
     * Time since last particulate filter (DPF) regeneration
     */
    ITEM_TIMESINCELASTPARTICULATEFILTER_DPF_REGENERATION(0x1460, 0x1460L),
    /**
     * Brakes front - Distance until service
     */
    ITEM_BRAKESFRONT_DISTANCEUNTILSERVICE(0x1470, 0x1470L),
    /**
     * Brakes rear - Distance until service
     */
    ITEM_BRAKESREAR_DISTANCEUNTILSERVICE(0x1480, 0x1480L),
    /**
     * Engine oil - Distance until service
     */
    ITEM_ENGINEOIL_DISTANCEUNTILSERVICE(0x1490, 0x1490L),
    /**
     * Particle filter state - Distance until service
     */
    ITEM_PARTICLEFILTERSTATE_DISTANCEUNTILSERVICE(0x14a0, 0x14a0L),
    /**
     * Diesel additive - Distance until service
     */
    ITEM_DIESELADDITIVE_DISTANCEUNTILSERVICE(0x14b0, 0x14b0L),
    /**
     * Sparkplugs - Distance until service
     */
    ITEM_SPARKPLUGS_DISTANCEUNTILSERVICE(0x14c0, 0x14c0L),
    /**
     * Coolant - Distance until service
     */
    ITEM_COOLANT_DISTANCEUNTILSERVICE(0x14d0, 0x14d0L),
    /**
     * Microfilter - Distance until service
     */
    ITEM_MICROFILTER_DISTANCEUNTILSERVICE(0x14e0, 0x14e0L),
    /**
     * Vehicle check - Distance until service
     */
    ITEM_VEHICLECHECK_DISTANCEUNTILSERVICE(0x14f0, 0x14f0L),
    /**
     * Brakes front - Number of services done
     */
    ITEM_BRAKESFRONT_NUMBEROFSERVICESDONE(0x1500, 0x1500L),
    /**
     * Brakes rear - Number of services done
     */
    ITEM_BRAKESREAR_NUMBEROFSERVICESDONE(0x1510, 0x1510L),
    /**
     * Engine oil - Number of services done
     */
    ITEM_ENGINEOIL_NUMBEROFSERVICESDONE(0x1520, 0x1520L),
    /**
     * Particle filter state - Number of services done
     */
    ITEM_PARTICLEFILTERSTATE_NUMBEROFSERVICESDONE(0x1530, 0x1530L),
    /**
     * Diesel Additive - Number of services done
     */
    ITEM_DIESELADDITIVE_NUMBEROFSERVICESDONE(0x1540, 0x1540L),
    /**
     * Sparkplugs - Number of services done
     */
    ITEM_SPARKPLUGS_NUMBEROFSERVICESDONE(0x1550, 0x1550L),
    /**
     * Coolant - Number of services done
     */
    ITEM_COOLANT_NUMBEROFSERVICESDONE(0x1560, 0x1560L),
    /**
     * Microfilter - Number of services done
     */
    ITEM_MICROFILTER_NUMBEROFSERVICESDONE(0x1570, 0x1570L),
    /**
     * Brake fluid - Number of services done
     */
    ITEM_BRAKEFLUID_NUMBEROFSERVICESDONE(0x1580, 0x1580L),
    /**
     * Vehicle check - Number of services done
     */
    ITEM_VEHICLECHECK_NUMBEROFSERVICESDONE(0x1590, 0x1590L),
    /**
     * EXT temperature
     */
    ITEM_EXT_TEMP(0x15a0, 0x15a0l),
    /**
     * Smoothed fuel level
     */
    ITEM_SMOOTHED_FUELLEVEL(0x15b0, 0x15b0l),
    /**
     * Parking brake pulled
     */
    ITEM_PARKING_BRAKE_PULLED(0x2010, 0x2010l),
    /**
     * Card holder
     */
    ITEM_CARD_HOLDER(0x6d0, 0x6d0l),
    /**
     * Further items reserved for future use
     */
    ITEM_ANON0(0xFFFFFE00, 0xFFFFFE00l),
    /**
     * Written as int literals, these codes are negative, for example 0xFFFFFE00 is -512. The long
     * values are written with an L suffix, so they stay positive, for example 4294966784. Only the
     * long values take part in lookup.
     */
    ITEM_ANON1(0xFFFFFE10, 0xFFFFFE10l),
    ITEM_ANON2(0xFFFFFE20, 0xFFFFFE20l),
    ITEM_ANON3(0xFFFFFE30, 0xFFFFFE30l),
    ITEM_ANON4(0xFFFFFE40, 0xFFFFFE40l),
    ITEM_ANON5(0xFFFFFE50, 0xFFFFFE50l),
    ITEM_ANON6(0xFFFFFE60, 0xFFFFFE60l),
    ITEM_ANON7(0xFFFFFE70, 0xFFFFFE70l),
    ITEM_ANON8(0xFFFFFE80, 0xFFFFFE80l),
    ITEM_ANON9(0xFFFFFE90, 0xFFFFFE90l),
    ITEM_ANON10(0xFFFFFEa0, 0xFFFFFEa0l),
    ITEM_ANON11(0xFFFFFEb0, 0xFFFFFEb0l),
    ITEM_ANON12(0xFFFFFEc0, 0xFFFFFEc0l),
    ITEM_ANON13(0xFFFFFEd0, 0xFFFFFEd0l),
    ITEM_ANON14(0xFFFFFEe0, 0xFFFFFEe0l),
    ITEM_ANON15(0xFFFFFEf0, 0xFFFFFEf0l),
    ITEM_ANON16(0xFFFFFF00, 0xFFFFFF00l),
    ITEM_ANON17(0xFFFFFF10, 0xFFFFFF10l),
    ITEM_ANON18(0xFFFFFF20, 0xFFFFFF20l),
    ITEM_ANON19(0xFFFFFF30, 0xFFFFFF30l),
    ITEM_ANON20(0xFFFFFF40, 0xFFFFFF40l),
    ITEM_ANON21(0xFFFFFF50, 0xFFFFFF50l),
    ITEM_ANON22(0xFFFFFF60, 0xFFFFFF60l),
    ITEM_ANON23(0xFFFFFF70, 0xFFFFFF70l),
    ITEM_ANON24(0xFFFFFF80, 0xFFFFFF80l),
    ITEM_ANON25(0xFFFFFF90, 0xFFFFFF90l),
    ITEM_ANON26(0xFFFFFFa0, 0xFFFFFFa0l),
    ITEM_ANON27(0xFFFFFFb0, 0xFFFFFFb0l),
    ITEM_ANON28(0xFFFFFFc0, 0xFFFFFFc0l),
    ITEM_ANON29(0xFFFFFFd0, 0xFFFFFFd0l),
    ITEM_ANON30(0xFFFFFFe0, 0xFFFFFFe0l),
    /**
     * Invalid Item
     */
    ITEM_INVALID(0xFFFFFFF0, 0xFFFFFFF0L);

    /**
     * Only the long value is kept. It is the id that valueOf matches against and that getValue
     * returns.
     */
    private final Long value;

    /**
     * Creates the enum item
     *
     * @param code  the ID
     * @param value the value
     */
    Item(Integer code, Long value) {
        // The code argument is not stored. From washer fluid level through distance since last
        // battery change the two arguments differ, so only the second one identifies the item. For
        // example, valueOf(0x1190) returns ITEM_WASHERFLUIDLEVEL and valueOf(0x11a0) returns
        // ITEM_AIRBAGDEPLOYED.
        this.value = value;
    }

    /**
     * Getter for the value
     *
     * @return the value associated to the enum item
     */
    final public Long getValue() {
        return value;
    }

    /**
     * Get the item associated to the given id
     *
     * @param value the id to search
     * @return the item or ITEM_INVALID if not found
     */
    public static Item valueOf(long value) {
        // This is a linear scan in declaration order, and values() allocates a new array on every
        // call. If two items ever shared a value, the one declared first would win.
        for (Item item : values()) {
            // Only the lower 32 bits of the id are compared
            if ((0xFFFFFFFFL & value) == item.getValue()) {
                // The mask makes a sign-extended int id match its item. For example, the int
                // 0xFFFFFE00 widens to the long -512, which masks back to 0xFFFFFE00L and finds
                // ITEM_ANON0. Any bits above the lowest 32 are ignored.
                return item;
            }
        }
        // Unknown ids never yield null. Callers therefore cannot tell an unknown id from
        // 0xFFFFFFF0 itself, which also maps to ITEM_INVALID.
        return ITEM_INVALID;
    }
}
