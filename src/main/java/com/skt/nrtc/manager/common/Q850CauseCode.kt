/*
 * Named integer constants for cause values numbered after the ITU-T Q.850 scheme. They are plain
 * Int constants, not an enum, so nothing here maps a number back to its name, and any Int can be
 * passed where a cause is expected. The numbering has gaps, for example 12–15, 32, 36 and 48, and
 * those values have no constant.
 */
package com.skt.nrtc.manager.common

object Q850CauseCode {
    /**
     * 0 is also the value of REASON_SENDER_CODE.Q850, so a sender of 0 and a cause of 0 are told
     * apart only by which ReasonValue field holds them.
     */
    const val Valid_cause_code_not_yet_received = 0
    const val Unallocated_unassigned_number = 1
    const val No_route_to_specified_transit_network = 2
    const val No_route_to_destination = 3
    const val send_special_information_tone = 4
    const val misdialled_trunk_prefix = 5
    const val Channel_unacceptable = 6
    const val Call_awarded_and_being_delivered_in_an_established_channel = 7
    const val Prefix_0_dialed_but_not_allowed = 8
    const val Prefix_1_dialed_but_not_allowed = 9
    const val Prefix_1_dialed_but_not_required = 10
    const val More_digits_received_than_allowed_call_is_proceeding = 11
    /**
     * Normal_call_clearing at 16 comes right after the unnamed range 12–15.
     */
    const val Normal_call_clearing = 16
    const val User_busy = 17
    const val No_user_responding = 18
    const val no_answer_from_user = 19
    const val Subscriber_absent = 20
    const val Call_rejected = 21
    const val Number_changed = 22
    const val Reverse_charging_rejected = 23
    const val Call_suspended = 24
    const val Call_resumed = 25
    const val Non_selected_user_clearing = 26
    const val Destination_out_of_order = 27
    const val Invalid_number_format_incomplete_number = 28
    const val Facility_rejected = 29
    const val Response_to_STATUS_ENQUIRY = 30
    const val Normal_unspecified = 31
    const val Circuit_out_of_order = 33
    const val No_circuit_channel_available = 34
    const val Destination_unattainable = 35
    const val Degraded_service = 37
    const val Network_WAN_out_of_order = 38
    const val Transit_delay_range_cannot_be_achieved = 39
    const val Throughput_range_cannot_be_achieved = 40
    const val Temporary_failure = 41
    const val Switching_equipment_congestion = 42
    const val Access_information_discarded = 43
    const val Requested_circuit_channel_not_available = 44
    const val Pre_empted = 45
    const val Precedence_call_blocked = 46
    const val Resource_unavailable_unspecified = 47
    const val Quality_of_service_unavailable = 49
    const val Requested_facility_not_subscribed = 50
    const val Reverse_charging_not_allowed = 51
    const val Outgoing_calls_barred = 52
    const val Outgoing_calls_barred_within_CUG = 53
    const val Incoming_calls_barred = 54
    const val Incoming_calls_barred_within_CUG = 55
    const val Call_waiting_not_subscribed = 56
    const val Bearer_capability_not_authorized = 57
    const val Bearer_capability_not_presently_available = 58
    const val Service_or_option_not_available_unspecified = 63
    const val Bearer_service_not_implemented = 65
    const val Channel_type_not_implemented = 66
    const val Transit_network_selection_not_implemented = 67
    const val Message_not_implemented = 68
    const val Requested_facility_not_implemented = 69
    const val Only_restricted_digital_information_bearer_capability_is_available = 70
    const val Service_or_option_not_implemented_unspecified = 79
    const val Invalid_call_reference_value = 81
    const val Identified_channel_does_not_exist = 82
    const val A_suspended_call_exists_but_this_call_identity_does_not = 83
    const val Call_identity_in_use = 84
    const val No_call_suspended = 85
    const val Call_having_the_requested_call_identity_has_been_cleared = 86
    const val Called_user_not_member_of_CUG = 87
    const val Incompatible_destination = 88
    const val Non_existent_abbreviated_address_entry = 89
    const val Destination_address_missing_and_direct_call_not_subscribed = 90
    const val Invalid_transit_network_selection_national_use = 91
    const val Invalid_facility_parameter = 92
    const val Invalid_message_unspecified = 95
    const val Mandatory_information_element_is_missing = 96
    const val Message_type_non_existent_or_not_implemented = 97
    const val Message_not_compatible_with_call_state_or_message_type_non_existent_or_not_implemented = 98
    const val information_element_nonexistent_or_not_implemented = 99
    /**
     * 101 is also the code in UserCauseCode.normal_close, so ReasonValue.sender is needed to tell
     * a Q.850 cause of 101 from a user close.
     */
    const val Invalid_information_element_contents = 100
    const val Message_not_compatible_with_call_state = 101
    /**
     * 102 also appears as the RTPCauseCode.media_to code, and 103 as the
     * SIPCauseCode.session_expired code, so reading causeCode correctly depends on the sender.
     */
    const val Recovery_on_timer_expiry = 102
    const val parameter_non_existent_or_not_implemented_passed_on = 103
    /**
     * Values 104–110 have no constant before this one.
     */
    const val Protocol_error_unspecified = 111
    /**
     * 127 is the largest value here; 112–126 are unnamed.
     */
    const val Internetworking_unspecified = 127
}
